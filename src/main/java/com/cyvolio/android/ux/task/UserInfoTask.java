/*
 * Sends its request to the native layer as command 44 under registered command 109. Only
 * CUSERINFO_RSP data counts: copyNativeData copies it, and onUpdateUI answers it with state 5.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.data.CUSERINFO_RSP;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.ux.uxBaseActivity;

public class UserInfoTask extends uxBaseTask {

	public UserInfoTask() {
		super(true);
		setCommand(109);
	}

	@Override
	public void execute(uxBaseActivity act, Object data) {
		super.execute(act, data);
		NativeTygem.sendCommand(44, data);
	}
	
	@Override
	public void onUpdateUI(Object data) {
		if (null != data && data instanceof CUSERINFO_RSP) {
			OnTaskState(5);
		}
	}

	@Override
	public Object copyNativeData(Object data) {
		CUSERINFO_RSP rsp = null;
		if (null != data && data instanceof CUSERINFO_RSP) {
			CUSERINFO_RSP obj = (CUSERINFO_RSP) data;
			rsp = obj.copy();
		}
		// Null when data is null or of another type.
		return rsp;
	}

}
