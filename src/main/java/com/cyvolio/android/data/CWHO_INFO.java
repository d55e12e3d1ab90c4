package com.cyvolio.android.data;

import com.cyvolio.android.lang.anotations.AtPrintString;

public class CWHO_INFO extends TData implements Cloneable {
	@AtPrintString
	public byte[] Id;
	@AtPrintString
	public byte[] UserNick;
	public byte cCode;			// service code
	public short geuk;
	public int nation_code;
	public int platform;
	public short pos;			// Util_PositionToText code
	public short invite;		// 0 accepts games
	public int r_win;
	public int r_lose;
	public int isghost;
	public int mode;			// 0 add or update, otherwise the user left

	public void copyFrom(CWHO_INFO o) {
		Id = dup(o.Id);
		UserNick = dup(o.UserNick);
		cCode = o.cCode;
		geuk = o.geuk;
		nation_code = o.nation_code;
		platform = o.platform;
		pos = o.pos;
		invite = o.invite;
		r_win = o.r_win;
		r_lose = o.r_lose;
		isghost = o.isghost;
		mode = o.mode;
	}

	@Override
	public CWHO_INFO clone() {
		CWHO_INFO rtn = new CWHO_INFO();
		rtn.copyFrom(this);
		return rtn;
	}

	public boolean IsEmpty() {
		return cut(Id) == null || cut(Id).length == 0;
	}

	public boolean IsGhost() {
		return isghost != 0;
	}

	/**
	 * Ids starting with '@' belong to the server itself (relay and notice accounts).
	 */
	public boolean isSystemID() {
		return Id != null && Id.length > 0 && Id[0] == '@';
	}
}
