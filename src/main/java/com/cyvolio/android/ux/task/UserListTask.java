/*
 * Task registered for commands 4 and 9 with per-command dispatch. It keeps no user data, because
 * both copyNativeData overloads and getUpdateUserList return null.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.ux.uxBaseActivity;

import java.util.ArrayList;

public class UserListTask extends uxBaseTask {

	public UserListTask() {
		super(true);
		setCommand(4, 9);
		setWithCommand(true);
	}

	@Override
	public void execute(uxBaseActivity act, Object data) {
		super.execute(act, data);
	}

	@Override
	public void onUpdateUI(Object data) {
		OnTaskState(5);
	}

	@Override
	public void onUpdateUI(int command, Object data) {
		// Command 4 is received but changes no state.
		if (9 == command)
			OnTaskState(5);
	}

	@Override
	public Object copyNativeData(int command, Object data) {
		return null;
	}

	@Override
	public Object copyNativeData(Object data) {
		return null;
	}

	public ArrayList<String> getUpdateUserList() {
		return null;
	}

}
