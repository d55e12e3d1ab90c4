package com.cyvolio.android.data;

import com.cyvolio.android.lang.anotations.AtPrintString;

/**
 * A bet of a mobile user: stoneColor 0 black, 1 white; section the section (0 the whole game).
 */
public class CPKG_GAME_MOB_BET_REQ extends TData {
	public int roomNo;
	@AtPrintString
	public byte[] bettorId;
	public byte stoneColor;
	public byte section;
	public long mobBetMoney;

	public CPKG_GAME_MOB_BET_REQ copy() {
		CPKG_GAME_MOB_BET_REQ rtn = new CPKG_GAME_MOB_BET_REQ();
		rtn.roomNo = roomNo;
		rtn.bettorId = dup(bettorId);
		rtn.stoneColor = stoneColor;
		rtn.section = section;
		rtn.mobBetMoney = mobBetMoney;
		return rtn;
	}
}
