/*
 * Pairs a message code with an arbitrary data object.
 */
package com.cyvolio.android.data;

public class PageObject {
	public int what;
	public Object data;
}
