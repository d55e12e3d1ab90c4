package com.cyvolio.android.data;

import com.cyvolio.android.lang.anotations.AtPrintString;

public class GAME_WHO_INFO extends TData {
	@AtPrintString
	public byte[] Id;
	public int isghost;
	public int mode;			// 1 in the room, 0 left it

	public void copyFrom(GAME_WHO_INFO o) {
		Id = dup(o.Id);
		isghost = o.isghost;
		mode = o.mode;
	}

	public boolean IsEmpty() {
		return cut(Id) == null || cut(Id).length == 0;
	}

	/**
	 * Ids starting with '@' belong to the server itself, as in CWHO_INFO.
	 */
	public boolean isSystemID() {
		return Id != null && Id.length > 0 && Id[0] == '@';
	}
}
