package com.cyvolio.android.data;

public class GAME_NOTISUSUN extends TData {
	public int roomNo;
	public int lastSusun;		// moves played

	public GAME_NOTISUSUN copy() {
		GAME_NOTISUSUN rtn = new GAME_NOTISUSUN();
		rtn.roomNo = roomNo;
		rtn.lastSusun = lastSusun;
		return rtn;
	}
}
