package com.cyvolio.android.data;

public class JOINROOM extends TData {
	public int result;			// 1 joined, otherwise the reason (StringUtil.getJoinRoomFailed)
	public short roomNo;

	public JOINROOM copy() {
		JOINROOM rtn = new JOINROOM();
		rtn.result = result;
		rtn.roomNo = roomNo;
		return rtn;
	}
}
