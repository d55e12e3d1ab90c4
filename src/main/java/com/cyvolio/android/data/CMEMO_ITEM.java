package com.cyvolio.android.data;

import com.cyvolio.android.lang.anotations.AtPrintString;

/**
 * A memo in my list: memoid (asked for with TygemRoot.SCMD_MEMO_REQ), id the sender, date the
 * date shown, data the title, bread 0 unread.
 */
public class CMEMO_ITEM extends TData {
	public int memoid;
	@AtPrintString
	public byte[] id;
	public String date;
	@AtPrintString
	public byte[] data;
	public int bread;

	public CMEMO_ITEM copy() {
		CMEMO_ITEM rtn = new CMEMO_ITEM();
		rtn.memoid = memoid;
		rtn.id = dup(id);
		rtn.date = date;
		rtn.data = dup(data);
		rtn.bread = bread;
		return rtn;
	}
}
