package com.cyvolio.android.ux;

/**
 * Match conditions from the ready view: 22/23/12 with a CPKG_GAME_MATCH_REQ_EX, 1011/1012 with
 * the Integer answer.
 */
public interface uxGameRoomReadyOnGameMatch
{
	public void onGameMatch(int cmd, Object matchInfo);
}
