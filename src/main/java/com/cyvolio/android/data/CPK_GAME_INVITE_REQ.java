package com.cyvolio.android.data;

import com.cyvolio.android.lang.anotations.AtPrintString;

/**
 * An invitation to a game in room groomno.
 */
public class CPK_GAME_INVITE_REQ extends TData {
	@AtPrintString
	public byte[] sendID;
	@AtPrintString
	public byte[] sUserNick;
	public byte s_cCode;
	public int groomno;

	public CPK_GAME_INVITE_REQ copy() {
		CPK_GAME_INVITE_REQ rtn = new CPK_GAME_INVITE_REQ();
		rtn.sendID = dup(sendID);
		rtn.sUserNick = dup(sUserNick);
		rtn.s_cCode = s_cCode;
		rtn.groomno = groomno;
		return rtn;
	}

	public String getSenderName(byte myCode) {
		return showName(sendID, sUserNick, s_cCode, myCode);
	}
}
