package com.cyvolio.android.data;

import com.cyvolio.android.lang.anotations.AtPrintString;

/**
 * Terms of a proposed game. dolsel: 0 the sender plays black, 1 white, 2 by lot. daekukrule: 0
 * even game, 1 no komi, n n handicap stones. response: 1 accept, 2 changed terms, 0/3/31 refuse,
 * 5 reserved game, 30 rematch.
 */
public class CPKG_GAME_MATCH_REQ_EX extends TData {
	@AtPrintString
	public byte[] sendID;
	@AtPrintString
	public byte[] sUserNick;
	public int s_cCode;
	@AtPrintString
	public byte[] recvID;
	@AtPrintString
	public byte[] rUserNick;
	public int r_cCode;
	public short r_geuk;
	public int groomno;
	public int response;
	public short daekuktype;		// 0 ranked, 1 friendly
	public short daekukrule;
	public short dum;				// komi points given in a handicap game
	public int noautoresult;		// 1: 7.5 komi in an even game
	public int moneytype;			// 0 no stake
	public int time;				// main time, seconds
	public short sec;				// byoyomi seconds
	public short seccnt;			// byoyomi periods
	public short dolsel;
	public int teritory;			// 1 counting allowed
	public int backallow;			// 1 undo allowed

	public CPKG_GAME_MATCH_REQ_EX copy() {
		CPKG_GAME_MATCH_REQ_EX rtn = new CPKG_GAME_MATCH_REQ_EX();
		rtn.sendID = dup(sendID);
		rtn.sUserNick = dup(sUserNick);
		rtn.s_cCode = s_cCode;
		rtn.recvID = dup(recvID);
		rtn.rUserNick = dup(rUserNick);
		rtn.r_cCode = r_cCode;
		rtn.r_geuk = r_geuk;
		rtn.groomno = groomno;
		rtn.response = response;
		rtn.daekuktype = daekuktype;
		rtn.daekukrule = daekukrule;
		rtn.dum = dum;
		rtn.noautoresult = noautoresult;
		rtn.moneytype = moneytype;
		rtn.time = time;
		rtn.sec = sec;
		rtn.seccnt = seccnt;
		rtn.dolsel = dolsel;
		rtn.teritory = teritory;
		rtn.backallow = backallow;
		return rtn;
	}

	/**
	 * The shown name of the other side of myId.
	 */
	public String getPartnerName(byte[] myId, byte myCode) {
		if (sameId(myId, sendID))
			return showName(recvID, rUserNick, r_cCode, myCode);
		return showName(sendID, sUserNick, s_cCode, myCode);
	}

	public boolean isModify() {
		return response == 2;
	}
}
