package com.cyvolio.android.data;

import com.cyvolio.android.lang.anotations.AtPrintString;

/**
 * The commentary text of an explain room at move susun.
 */
public class CTEXTEXP_INFO_GAME_STORE_INFO extends TData {
	public short susun;
	@AtPrintString
	public byte[] explain;

	public CTEXTEXP_INFO_GAME_STORE_INFO copy() {
		CTEXTEXP_INFO_GAME_STORE_INFO rtn = new CTEXTEXP_INFO_GAME_STORE_INFO();
		rtn.susun = susun;
		rtn.explain = dup(explain);
		return rtn;
	}
}
