/*
 * Passes command 150 payloads to the manager's addMemos, returning no copy and updating no UI.
 */
package com.cyvolio.android.ux.task;

public class UserMemoListTask extends uxBaseTask {

	public UserMemoListTask() {
		super(true);
		setCommand(150);
	}

	@Override
	public void onUpdateUI(Object data) {
	}

	@Override
	public Object copyNativeData(Object data) {
		getTygemMgr().addMemos(data);
		return null;
	}

}
