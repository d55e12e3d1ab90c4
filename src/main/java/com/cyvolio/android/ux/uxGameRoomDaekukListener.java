package com.cyvolio.android.ux;

/**
 * Commands of a game in progress: a stone placed at (i, j) and other game commands.
 */
public interface uxGameRoomDaekukListener
{
	public void onDaekukSendCommand(int cmd, Object data);
	public void onChaksu(int i, int j);
}
