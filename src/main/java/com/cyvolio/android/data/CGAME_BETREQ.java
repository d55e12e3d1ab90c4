package com.cyvolio.android.data;

import com.cyvolio.android.GlobalEnum;
import com.cyvolio.android.lang.anotations.AtPrintString;

/**
 * A bet of a PC user: wincolor 0 black, 1 white; sectionInfo the section (0 the whole game);
 * item1/item2 the item codes used (GlobalEnum.PC_ITEM_LIST), 0 for none.
 */
public class CGAME_BETREQ extends TData {
	public int roomNo;
	@AtPrintString
	public byte[] id;
	public byte wincolor;
	public byte sectionInfo;
	public long betmoney;
	public byte item1;
	public byte item2;

	public CGAME_BETREQ copy() {
		CGAME_BETREQ rtn = new CGAME_BETREQ();
		rtn.roomNo = roomNo;
		rtn.id = dup(id);
		rtn.wincolor = wincolor;
		rtn.sectionInfo = sectionInfo;
		rtn.betmoney = betmoney;
		rtn.item1 = item1;
		rtn.item2 = item2;
		return rtn;
	}

	/**
	 * The code of the double item among the two items, 0 when none is one.
	 */
	public short getDoubleItemCode() {
		for (int code : GlobalEnum.PC_ITEM_DOUBLE_LIST) {
			if (code == (item1 & 0xff))
				return (short) code;
			if (code == (item2 & 0xff))
				return (short) code;
		}
		return 0;
	}
}
