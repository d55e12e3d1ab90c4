package com.cyvolio.android.data;

import com.cyvolio.android.TygemManager;
import com.cyvolio.android.lang.anotations.AtPrintString;

/**
 * A game that starts, with the terms of CPKG_GAME_MATCH_REQ_EX. dolsel: 1 the sender plays white,
 * otherwise black. dum: komi in tenths (65 is 6.5). ravatano flags: 0x01 betting game, 0x02
 * betting by sections, 0x04 legend game, 0x80 fixed rates.
 */
public class CPKG_GAME_MATCH_IND_EX extends TData {
	@AtPrintString
	public byte[] sendID;
	@AtPrintString
	public byte[] sUserNick;
	public byte s_cCode;
	public int s_geuk;
	@AtPrintString
	public byte[] recvID;
	@AtPrintString
	public byte[] rUserNick;
	public byte r_cCode;
	public int r_geuk;
	public int groomno;
	public int daekuktype;
	public short daekukrule;
	public short dum;
	public int time;
	public short sec;
	public short seccnt;
	public int dolsel;
	public int teritory;
	public int backallow;
	public int ravatano;

	public CPKG_GAME_MATCH_IND_EX copy() {
		CPKG_GAME_MATCH_IND_EX rtn = new CPKG_GAME_MATCH_IND_EX();
		rtn.sendID = dup(sendID);
		rtn.sUserNick = dup(sUserNick);
		rtn.s_cCode = s_cCode;
		rtn.s_geuk = s_geuk;
		rtn.recvID = dup(recvID);
		rtn.rUserNick = dup(rUserNick);
		rtn.r_cCode = r_cCode;
		rtn.r_geuk = r_geuk;
		rtn.groomno = groomno;
		rtn.daekuktype = daekuktype;
		rtn.daekukrule = daekukrule;
		rtn.dum = dum;
		rtn.time = time;
		rtn.sec = sec;
		rtn.seccnt = seccnt;
		rtn.dolsel = dolsel;
		rtn.teritory = teritory;
		rtn.backallow = backallow;
		rtn.ravatano = ravatano;
		return rtn;
	}

	private boolean senderWhite() {
		return dolsel == 1;
	}

	public byte[] getWhiteIDtoByte() {
		return senderWhite() ? sendID : recvID;
	}

	public byte[] getBlackIDtoByte() {
		return senderWhite() ? recvID : sendID;
	}

	public int getWhiteGrade() {
		return senderWhite() ? s_geuk : r_geuk;
	}

	public int getBlackGrade() {
		return senderWhite() ? r_geuk : s_geuk;
	}

	public byte getWhiteServiceCode() {
		return senderWhite() ? s_cCode : r_cCode;
	}

	public byte getBlackServiceCode() {
		return senderWhite() ? r_cCode : s_cCode;
	}

	public String getWhiteName() {
		return getWhiteName(TygemManager.getInstance().getMyServiceCode());
	}

	public String getBlackName() {
		return getBlackName(TygemManager.getInstance().getMyServiceCode());
	}

	public String getWhiteName(byte myCode) {
		return senderWhite() ? showName(sendID, sUserNick, s_cCode, myCode) : showName(recvID, rUserNick, r_cCode, myCode);
	}

	public String getBlackName(byte myCode) {
		return senderWhite() ? showName(recvID, rUserNick, r_cCode, myCode) : showName(sendID, sUserNick, s_cCode, myCode);
	}

	public boolean isPlayer(byte[] id) {
		return sameId(id, sendID) || sameId(id, recvID);
	}

	/**
	 * 1 when myId plays black, 2 when white, 0 for a watcher.
	 */
	public int getMyDolcolor(byte[] myId) {
		if (sameId(myId, getBlackIDtoByte()))
			return 1;
		if (sameId(myId, getWhiteIDtoByte()))
			return 2;
		return 0;
	}

	/**
	 * The id of the other player, null for a watcher.
	 */
	public byte[] getPartner(byte[] myId) {
		if (sameId(myId, sendID))
			return recvID;
		if (sameId(myId, recvID))
			return sendID;
		return null;
	}

	/**
	 * The shown name of the other player, null for a watcher.
	 */
	public String getPartnerName(short myCode, byte[] myId) {
		if (sameId(myId, sendID))
			return showName(recvID, rUserNick, r_cCode, myCode);
		if (sameId(myId, recvID))
			return showName(sendID, sUserNick, s_cCode, myCode);
		return null;
	}

	public int getGongje() {
		return dum;
	}

	public boolean isBet() {
		return (ravatano & 0x01) != 0;
	}

	public boolean isSectionBet() {
		return (ravatano & 0x02) != 0;
	}

	public boolean isLegend() {
		return (ravatano & 0x04) != 0;
	}

	/**
	 * The same terms as a new request from the same sender, for a rematch. The komi in tenths goes
	 * back to the request's form: 7.5 in an even game sets noautoresult, a handicap game keeps
	 * whole points.
	 */
	public CPKG_GAME_MATCH_REQ_EX convertGameMatchReq() {
		CPKG_GAME_MATCH_REQ_EX rtn = new CPKG_GAME_MATCH_REQ_EX();
		rtn.sendID = dup(sendID);
		rtn.sUserNick = dup(sUserNick);
		rtn.s_cCode = s_cCode;
		rtn.recvID = dup(recvID);
		rtn.rUserNick = dup(rUserNick);
		rtn.r_cCode = r_cCode;
		rtn.r_geuk = (short) r_geuk;
		rtn.groomno = groomno;
		rtn.daekuktype = (short) daekuktype;
		rtn.daekukrule = daekukrule;
		if (daekukrule == 0) {
			rtn.dum = 0;
			rtn.noautoresult = (dum == 75) ? 1 : 0;
		} else {
			rtn.dum = (short) (dum / 10);
		}
		rtn.time = time;
		rtn.sec = sec;
		rtn.seccnt = seccnt;
		rtn.dolsel = (short) dolsel;
		rtn.teritory = teritory;
		rtn.backallow = backallow;
		return rtn;
	}
}
