package com.cyvolio.android.data;

import com.cyvolio.android.lang.anotations.AtPrintString;

/**
 * A memo, as sent (the server fills the sender) and as received.
 */
public class CPK_SEND_MEMO_REQ extends TData {
	@AtPrintString
	public byte[] recvID;
	public byte recvCCode;
	@AtPrintString
	public byte[] sendID;
	public byte sendCCode;
	@AtPrintString
	public byte[] sendNick;
	public byte type;
	public byte flag;
	public short titleLen;
	@AtPrintString
	public byte[] title;
	public short bodyLen;
	@AtPrintString
	public byte[] body;

	public CPK_SEND_MEMO_REQ(byte[] recvID, byte recvCCode, byte[] sendID, byte sendCCode, byte[] sendNick,
			byte type, byte flag, short titleLen, byte[] title, short bodyLen, byte[] body) {
		this.recvID = dup(recvID);
		this.recvCCode = recvCCode;
		this.sendID = dup(sendID);
		this.sendCCode = sendCCode;
		this.sendNick = dup(sendNick);
		this.type = type;
		this.flag = flag;
		this.titleLen = titleLen;
		this.title = dup(title);
		this.bodyLen = bodyLen;
		this.body = dup(body);
	}

	public CPK_SEND_MEMO_REQ copy() {
		return new CPK_SEND_MEMO_REQ(recvID, recvCCode, sendID, sendCCode, sendNick, type, flag, titleLen, title, bodyLen, body);
	}
}
