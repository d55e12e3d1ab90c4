package com.cyvolio.android.data;

/**
 * Stones of colour nStoneType (1 black, 2 white) captured so far.
 */
public class GAME_CHANGEDEADSTONE extends TData {
	public int roomNo;
	public int nStoneType;
	public int nDaedStone;

	public GAME_CHANGEDEADSTONE copy() {
		GAME_CHANGEDEADSTONE rtn = new GAME_CHANGEDEADSTONE();
		rtn.roomNo = roomNo;
		rtn.nStoneType = nStoneType;
		rtn.nDaedStone = nDaedStone;
		return rtn;
	}
}
