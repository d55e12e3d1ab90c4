/*
 * Plain holder for one white-side player name, kept by JoinRoomInfo.
 */
package com.cyvolio.android.data;

public class BettingPlayerInfo {
	public String _whiteName;
}
