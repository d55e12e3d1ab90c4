package com.cyvolio.android.data;

public class STONE_POSITION extends TData {
	public int roomNo;
	public int xIdx;
	public int yIdx;

	public STONE_POSITION copy() {
		STONE_POSITION rtn = new STONE_POSITION();
		rtn.roomNo = roomNo;
		rtn.xIdx = xIdx;
		rtn.yIdx = yIdx;
		return rtn;
	}
}
