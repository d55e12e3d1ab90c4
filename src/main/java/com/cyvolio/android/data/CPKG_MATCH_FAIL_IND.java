package com.cyvolio.android.data;

/**
 * A game that could not start; mode picks the text game_match_fail_<mode>.
 */
public class CPKG_MATCH_FAIL_IND extends TData {
	public int roomNo;
	public int mode;

	public CPKG_MATCH_FAIL_IND copy() {
		CPKG_MATCH_FAIL_IND rtn = new CPKG_MATCH_FAIL_IND();
		rtn.roomNo = roomNo;
		rtn.mode = mode;
		return rtn;
	}
}
