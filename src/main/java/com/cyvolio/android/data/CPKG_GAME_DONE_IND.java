package com.cyvolio.android.data;

import com.cyvolio.android.lang.anotations.AtPrintString;

/**
 * The end of a game. response: 0 black wins, 1 white wins on the count (zipcnt the margin in
 * tenths), other values the WINTYPE_<n> texts. Id: the winner. sucnt: moves played.
 */
public class CPKG_GAME_DONE_IND extends TData {
	public int response;
	@AtPrintString
	public byte[] Id;
	public int zipcnt;
	public int sucnt;

	public CPKG_GAME_DONE_IND copy() {
		CPKG_GAME_DONE_IND rtn = new CPKG_GAME_DONE_IND();
		rtn.response = response;
		rtn.Id = dup(Id);
		rtn.zipcnt = zipcnt;
		rtn.sucnt = sucnt;
		return rtn;
	}
}
