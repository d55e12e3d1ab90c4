/*
 * Serializable holder of an offset, a room number and a flag.
 */
package com.cyvolio.android.data;

public class ExplainSusun extends TData {
	static final long serialVersionUID = -2314469393408083203L;

	public int offset;
	public int roomNo;
	public int flag;
}
