/*
 * Carries a game result for a room: win code, a house value and two optional byte strings. The
 * full constructor and copy pass non-null arrays through Arrays.copyOf at their full length and
 * leave null ones null.
 */
package com.cyvolio.android.data;

import com.cyvolio.android.lang.anotations.AtPrintString;
import com.cyvolio.android.util.Arrays;

public class GegaResult extends TData {
	public int roomNo;
	public byte wincode;
	public int house;
	
	@AtPrintString
	public byte[] winstr;
	@AtPrintString
	public byte[] resultstr;
	
	/**
	 * Leaves winstr and resultstr null.
	 */
	public GegaResult(int roomNo, byte wincode, int house) {
		this.roomNo = roomNo;
		this.wincode = wincode;
		this.house = house;
	}
	
	public GegaResult(int roomNo, byte wincode, int house, byte[] winstr, byte[] resultstr) {
		this.roomNo = roomNo;
		this.wincode = wincode;
		this.house = house;
		if(winstr != null) {
			this.winstr = Arrays.copyOf(winstr, winstr.length);
		}
		if(resultstr != null) {
			this.resultstr = Arrays.copyOf(resultstr, resultstr.length);
		}
	}
	
	/**
	 * Rebuilds the result through the array-copying constructor.
	 */
	public GegaResult copy() {
		return new GegaResult(roomNo, wincode, house, winstr, resultstr);
	}
}
