/*
 * Generic server command carrying a room number, flag, win code and an untyped payload.
 */
package com.cyvolio.android.data;

public class SCMD_Object extends TData {
	public int roomNo;
	public int flag;
	public int wincode;
	
	public Object data;
	
	public SCMD_Object(){}
	
	public SCMD_Object(int roomNo, int flag, int wincode, Object data){
		this.roomNo = roomNo;
		this.flag = flag; 
		this.wincode = wincode; 
		this.data = data;
	}
	
	/**
	 * Shallow copy: the payload object is shared, not duplicated.
	 */
	public SCMD_Object copy() {
		return new SCMD_Object(roomNo, flag, wincode, data);
	}
	
}
