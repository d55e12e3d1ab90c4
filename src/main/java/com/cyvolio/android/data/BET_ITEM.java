package com.cyvolio.android.data;

public class BET_ITEM extends TData {
	public short itemcode;
	public int itemCount;

	public BET_ITEM copy() {
		BET_ITEM rtn = new BET_ITEM();
		rtn.itemcode = itemcode;
		rtn.itemCount = itemCount;
		return rtn;
	}
}
