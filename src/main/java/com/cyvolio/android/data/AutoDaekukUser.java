/*
 * Per-opponent record kept by the auto-invite manager: a copy of the id, grade, position, invite
 * flag and how many times the user has been offered.
 */
package com.cyvolio.android.data;

import java.util.Arrays;

public class AutoDaekukUser {
	public byte[]							mId = null;
	public short							mGrade = 0;
	public short							mPos = 0;
	public short							mInvite = 0;
	public int								mCount = 0;
	
	public AutoDaekukUser() {
		
	}
	
	public AutoDaekukUser(byte[] id, short grade, short pos, short invite) {
		if (id != null)
			this.mId = Arrays.copyOf(id, id.length);
		this.mGrade = grade;
		this.mPos = pos;
		this.mInvite = invite;
	}

}
