package com.cyvolio.android.data;

import com.cyvolio.android.lang.anotations.AtPrintString;

/**
 * A chat line in the lobby. txtcolor: 0 default, else 0x00BBGGRR. oper: 0 a plain line, 45 an
 * operator bans my chat, 43 the ban is lifted.
 */
public class CPK_TALK_IND extends TData {
	@AtPrintString
	public byte[] sendID;
	@AtPrintString
	public byte[] sUserNick;
	public byte s_cCode;
	public int s_geuk;
	public int txtcolor;
	public byte oper;
	@AtPrintString
	public byte[] content;

	public CPK_TALK_IND copy() {
		CPK_TALK_IND rtn = new CPK_TALK_IND();
		rtn.sendID = dup(sendID);
		rtn.sUserNick = dup(sUserNick);
		rtn.s_cCode = s_cCode;
		rtn.s_geuk = s_geuk;
		rtn.txtcolor = txtcolor;
		rtn.oper = oper;
		rtn.content = dup(content);
		return rtn;
	}

	public String getMessage(byte cCode) {
		return toText(content, cCode);
	}

	public String getName(short myCode) {
		return showName(sendID, sUserNick, s_cCode, myCode);
	}

	/**
	 * txtcolor as an opaque Android colour.
	 */
	public int getTextColor() {
		return 0xff000000 | ((txtcolor & 0xff) << 16) | (txtcolor & 0xff00) | ((txtcolor >> 16) & 0xff);
	}

	public byte isBlocking() {
		return oper;
	}

	public boolean isMine(byte[] myId) {
		return sameId(myId, sendID);
	}
}
