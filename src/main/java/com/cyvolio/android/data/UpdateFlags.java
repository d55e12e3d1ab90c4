/*
 * Two reject flags, one for match offers and one for room invitations, both off by default.
 */
package com.cyvolio.android.data;

public class UpdateFlags extends TData {
	public boolean daekukReject = false;
	public boolean roomReject = false;
	
	/**
	 * Field-by-field copy of both flags.
	 */
	public UpdateFlags copy() {
		UpdateFlags rtn = new UpdateFlags();
		
		rtn.daekukReject = this.daekukReject;
		rtn.roomReject = this.roomReject;
		
		return rtn;
	}
}
