package com.cyvolio.android.data;

/**
 * The answer to a bet detail request (command 161).
 */
public class CPK_MOB_BETINFO_RSP extends TData {

	public CPK_MOB_BETINFO_RSP copy() {
		return new CPK_MOB_BETINFO_RSP();
	}
}
