package com.cyvolio.android.data;

/**
 * result 1: the memo was delivered.
 */
public class CPK_SEND_MEMO_RSP extends TData {
	public byte result;

	public CPK_SEND_MEMO_RSP copy() {
		CPK_SEND_MEMO_RSP rtn = new CPK_SEND_MEMO_RSP();
		rtn.result = result;
		return rtn;
	}
}
