package com.cyvolio.android.data;

/**
 * The clock of one colour (nStoneType 1 black, 2 white): timesec seconds left of the main time,
 * or of the byoyomi period when bCounting is true, with bySecCnt periods left.
 */
public class GAME_CHANGETIME extends TData {
	public int roomNo;
	public int nStoneType;
	public int timesec;
	public boolean bCounting;
	public int bySecCnt;

	public GAME_CHANGETIME copy() {
		GAME_CHANGETIME rtn = new GAME_CHANGETIME();
		rtn.roomNo = roomNo;
		rtn.nStoneType = nStoneType;
		rtn.timesec = timesec;
		rtn.bCounting = bCounting;
		rtn.bySecCnt = bySecCnt;
		return rtn;
	}
}
