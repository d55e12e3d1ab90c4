package com.cyvolio.android.data;

/**
 * The users on the server at ip.
 */
public class CSERVER_INFO extends TData {
	public String ip;
	public int membercnt;
}
