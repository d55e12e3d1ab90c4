package com.cyvolio.android.data;

import com.cyvolio.android.lang.anotations.AtPrintString;

public class NAMEUSER extends TData {
	@AtPrintString
	public byte[] id;
	public int geuk;			// 254 and 255 mark entries that are no user

	public NAMEUSER copy() {
		NAMEUSER rtn = new NAMEUSER();
		rtn.id = dup(id);
		rtn.geuk = geuk;
		return rtn;
	}
}
