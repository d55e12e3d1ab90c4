/*
 * Chat message for a room: macro code, text colour and raw message bytes.
 */
package com.cyvolio.android.data;

import com.cyvolio.android.lang.anotations.AtPrintString;

public class SCMD_Talk extends TData {
	public int roomNo;
	public int macro_code = 0;
	public int txtColor = 0;
	@AtPrintString
	public byte[] message;
}
