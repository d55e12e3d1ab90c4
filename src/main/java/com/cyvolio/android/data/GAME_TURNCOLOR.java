package com.cyvolio.android.data;

/**
 * Whose turn it is in a room: nStoneType 1 black, 2 white. bMyStoneType is true when that colour
 * is mine.
 */
public class GAME_TURNCOLOR extends TData {
	public int roomNo;
	public int nStoneType;
	public boolean bMyStoneType;

	public GAME_TURNCOLOR copy() {
		GAME_TURNCOLOR rtn = new GAME_TURNCOLOR();
		rtn.roomNo = roomNo;
		rtn.nStoneType = nStoneType;
		rtn.bMyStoneType = bMyStoneType;
		return rtn;
	}
}
