package com.cyvolio.android.data;

import com.cyvolio.android.lang.anotations.AtPrintString;

/**
 * The players of a legend game. game_date: "yyMMdd".
 */
public class GAME_LEGEND_USER_INFO extends TData {
	@AtPrintString
	public byte[] whiteId;
	@AtPrintString
	public byte[] whiteNick;
	public byte w_cCode;
	@AtPrintString
	public byte[] blackId;
	@AtPrintString
	public byte[] blackNick;
	public byte b_cCode;
	@AtPrintString
	public byte[] game_date;

	public GAME_LEGEND_USER_INFO copy() {
		GAME_LEGEND_USER_INFO rtn = new GAME_LEGEND_USER_INFO();
		rtn.whiteId = dup(whiteId);
		rtn.whiteNick = dup(whiteNick);
		rtn.w_cCode = w_cCode;
		rtn.blackId = dup(blackId);
		rtn.blackNick = dup(blackNick);
		rtn.b_cCode = b_cCode;
		rtn.game_date = dup(game_date);
		return rtn;
	}

	public String getWhiteName(byte myCode) {
		return showName(whiteId, whiteNick, w_cCode, myCode);
	}

	public String getBlackName(byte myCode) {
		return showName(blackId, blackNick, b_cCode, myCode);
	}
}
