/*
 * Sends native command 3 with no data and registers for command 5. On that reply it hides the
 * loading indicator and reports state 5, whatever the payload.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.ux.uxBaseActivity;

public class FlushListEndTask extends uxBaseTask {

	public FlushListEndTask() {
		super(true);
		setCommand(5);
	}
	@Override
	public void execute(uxBaseActivity act) {
		super.execute(act);
		NativeTygem.sendCommand(3, null);
	}
	
	@Override
	public void onUpdateUI(Object data) {
		hideLoading();
		OnTaskState(5);
		
	}
	@Override
	public Object copyNativeData(Object data) {
		return null;
	}
	
}
