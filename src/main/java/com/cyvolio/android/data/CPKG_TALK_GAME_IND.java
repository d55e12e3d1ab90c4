package com.cyvolio.android.data;

import android.content.Context;

import com.cyvolio.android.lang.anotations.AtPrintString;

/**
 * A chat line in a game room. txtcolor: 0 default, else 0x00BBGGRR.
 */
public class CPKG_TALK_GAME_IND extends TData {
	public int groomno;
	@AtPrintString
	public byte[] sendID;
	@AtPrintString
	public byte[] sUserNick;
	public byte s_cCode;
	public int s_geuk;
	public int txtcolor;
	@AtPrintString
	public byte[] content;

	public CPKG_TALK_GAME_IND copy() {
		CPKG_TALK_GAME_IND rtn = new CPKG_TALK_GAME_IND();
		rtn.groomno = groomno;
		rtn.sendID = dup(sendID);
		rtn.sUserNick = dup(sUserNick);
		rtn.s_cCode = s_cCode;
		rtn.s_geuk = s_geuk;
		rtn.txtcolor = txtcolor;
		rtn.content = dup(content);
		return rtn;
	}

	/**
	 * The text of the line, null when it is empty.
	 */
	public String getMessage(Context ctx) {
		String msg = toText(content);
		return msg.length() > 0 ? msg : null;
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

	public boolean senderIsMine(byte[] myId) {
		return sameId(myId, sendID);
	}
}
