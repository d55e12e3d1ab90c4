package com.cyvolio.android.ux;

/**
 * A bet made in the game room: section, the player bet on (name and colour), money and items.
 */
public interface uxGameRoomOnDoBettingListener
{
	public void OnDoBetting(int sectionId, String betColorUser, byte betColor, long betMoney, byte itemCode1, byte itemCode2, byte itemCode3);
}
