package com.cyvolio.android.data;

import android.app.Activity;
import android.content.Context;

import com.cyvolio.android.R;
import com.cyvolio.android.lang.anotations.AtPrintString;

/**
 * One of the last games of the two players: date "yyyyMMdd", whiteID the white player, result
 * above 0 white won, below 0 black won, 0 a draw.
 */
public class CBET_PLAYER_RECENTLY5_INFO extends TData {
	@AtPrintString
	public byte[] date = new byte[0];
	@AtPrintString
	public byte[] whiteID;
	public int result;

	public CBET_PLAYER_RECENTLY5_INFO copy() {
		CBET_PLAYER_RECENTLY5_INFO rtn = new CBET_PLAYER_RECENTLY5_INFO();
		rtn.date = dup(date);
		rtn.whiteID = dup(whiteID);
		rtn.result = result;
		return rtn;
	}

	/**
	 * The text put on the winner's side.
	 */
	public String getResultString(Activity act) {
		return act.getString(R.string.match_win);
	}

	/**
	 * The result for the white (isWhite) or the black player: win, loss, or "-" for a draw.
	 */
	public String getResultString(Context ctx, boolean isWhite) {
		if (result == 0)
			return "-";
		boolean win = (result > 0) == isWhite;
		return ctx.getString(win ? R.string.match_win : R.string.match_lose);
	}
}
