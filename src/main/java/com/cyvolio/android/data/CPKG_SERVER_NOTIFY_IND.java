package com.cyvolio.android.data;

/**
 * A notice of the server. type 2: my grade changed; result above 10 is up by result - 10 grades,
 * otherwise down by result grades.
 */
public class CPKG_SERVER_NOTIFY_IND extends TData {
	public int type;
	public int result;

	public CPKG_SERVER_NOTIFY_IND copy() {
		CPKG_SERVER_NOTIFY_IND rtn = new CPKG_SERVER_NOTIFY_IND();
		rtn.type = type;
		rtn.result = result;
		return rtn;
	}
}
