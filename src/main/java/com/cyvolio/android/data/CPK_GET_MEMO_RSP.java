package com.cyvolio.android.data;

import com.cyvolio.android.lang.anotations.AtPrintString;

/**
 * The body of one memo.
 */
public class CPK_GET_MEMO_RSP extends TData {
	public int memoid;
	@AtPrintString
	public byte[] data;

	public CPK_GET_MEMO_RSP copy() {
		CPK_GET_MEMO_RSP rtn = new CPK_GET_MEMO_RSP();
		rtn.memoid = memoid;
		rtn.data = dup(data);
		return rtn;
	}
}
