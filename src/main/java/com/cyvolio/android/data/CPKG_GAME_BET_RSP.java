package com.cyvolio.android.data;

/**
 * response 1: the bet is taken, otherwise the refusal code (text betting_result_pc_code_<n>).
 */
public class CPKG_GAME_BET_RSP extends TData {
	public int response;

	public CPKG_GAME_BET_RSP copy() {
		CPKG_GAME_BET_RSP rtn = new CPKG_GAME_BET_RSP();
		rtn.response = response;
		return rtn;
	}
}
