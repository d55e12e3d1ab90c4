/*
 * Runs the base execute, then passes the caller's data to the native layer as command 25. It sets
 * no command of its own, and its update and copy methods do nothing.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.ux.uxBaseActivity;

public class AutoDaekukTask extends uxBaseTask {

	public AutoDaekukTask() {
		super(false);
	}

	@Override
	public void execute(uxBaseActivity act, Object data ) {
		super.execute(act,data);
		NativeTygem.sendCommand(25,data);
	}

	@Override
	public void onUpdateUI(Object data) {
	}
	@Override
	public Object copyNativeData(Object data) {
		return null;
	}
}
