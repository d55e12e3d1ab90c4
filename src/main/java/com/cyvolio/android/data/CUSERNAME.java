package com.cyvolio.android.data;

import com.cyvolio.android.lang.anotations.AtPrintString;

public class CUSERNAME extends TData {
	@AtPrintString
	public byte[] Id;
	@AtPrintString
	public byte[] UserNick;
	public byte cCode;			// service code

	public CUSERNAME copy() {
		CUSERNAME rtn = new CUSERNAME();
		rtn.Id = dup(Id);
		rtn.UserNick = dup(UserNick);
		rtn.cCode = cCode;
		return rtn;
	}

	public byte[] getId() {
		return Id;
	}

	public byte[] getNick() {
		return UserNick;
	}

	public int getNation() {
		return cCode;
	}

	public boolean IsEmpty() {
		return cut(Id) == null || cut(Id).length == 0;
	}
}
