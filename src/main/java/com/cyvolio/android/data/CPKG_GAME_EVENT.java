package com.cyvolio.android.data;

/**
 * A request or answer between the players. subcmd: 0xC1 undo asked, 0xC2 undo answered, 0xC3 draw
 * asked, 0xC4 draw answered, 0xF1 self-counting. response: 1 agreed, 0 refused.
 */
public class CPKG_GAME_EVENT extends TData {
	public int roomNo;
	public int subcmd;
	public short response;

	public CPKG_GAME_EVENT copy() {
		CPKG_GAME_EVENT rtn = new CPKG_GAME_EVENT();
		rtn.roomNo = roomNo;
		rtn.subcmd = subcmd;
		rtn.response = response;
		return rtn;
	}
}
