package com.cyvolio.android.data;

/**
 * A player's record: c_win/c_lose, rank_point, t_naegong (strength) and recently ('W' a win, 'O'
 * a loss, newest first).
 */
public class CBET_PLAYER_FIGHT_INFO extends TData {
	public int c_win;
	public int c_lose;
	public int rank_point;
	public float t_naegong;
	public byte[] recently = new byte[0];

	public CBET_PLAYER_FIGHT_INFO copy() {
		CBET_PLAYER_FIGHT_INFO rtn = new CBET_PLAYER_FIGHT_INFO();
		rtn.c_win = c_win;
		rtn.c_lose = c_lose;
		rtn.rank_point = rank_point;
		rtn.t_naegong = t_naegong;
		rtn.recently = dup(recently);
		return rtn;
	}
}
