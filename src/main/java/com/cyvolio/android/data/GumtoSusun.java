/*
 * Plain pair of an int flag and an int offset.
 */
package com.cyvolio.android.data;

public class GumtoSusun extends TData {
	public int flag;
	public int offset;
}
