package com.cyvolio.android.data;

import com.cyvolio.android.lang.anotations.AtPrintString;

/**
 * One piece of the text of a reference board at move susun; pieces of one susun are joined.
 */
public class CTEXTEXP_REFER_GAME_STORE_INFO extends TData {
	public short susun;
	@AtPrintString
	public byte[] explain;

	public CTEXTEXP_REFER_GAME_STORE_INFO copy() {
		CTEXTEXP_REFER_GAME_STORE_INFO rtn = new CTEXTEXP_REFER_GAME_STORE_INFO();
		rtn.susun = susun;
		rtn.explain = dup(explain);
		return rtn;
	}
}
