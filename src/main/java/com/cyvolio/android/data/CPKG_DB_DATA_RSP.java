package com.cyvolio.android.data;

/**
 * My money and items. mode: the mode of the request (1, or 11 that also carries mobileGem).
 */
public class CPKG_DB_DATA_RSP extends TData {
	public int mode;
	public long livemoney;
	public int mobileGem;
	public BET_ITEM[] items = new BET_ITEM[0];

	public CPKG_DB_DATA_RSP copy() {
		CPKG_DB_DATA_RSP rtn = new CPKG_DB_DATA_RSP();
		rtn.mode = mode;
		rtn.livemoney = livemoney;
		rtn.mobileGem = mobileGem;
		if (items != null) {
			rtn.items = new BET_ITEM[items.length];
			for (int i = 0; i < items.length; i++)
				rtn.items[i] = (items[i] == null) ? null : items[i].copy();
		}
		return rtn;
	}
}
