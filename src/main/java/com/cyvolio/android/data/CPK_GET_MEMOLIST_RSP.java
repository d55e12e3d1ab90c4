package com.cyvolio.android.data;

/**
 * My memos, oldest first; cnt of them are valid.
 */
public class CPK_GET_MEMOLIST_RSP extends TData {
	public int cnt;
	public CMEMO_ITEM[] memoList;
}
