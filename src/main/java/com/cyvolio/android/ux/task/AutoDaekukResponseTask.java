/*
 * Registers for command 1050. copyNativeData replaces any payload with Boolean true, and
 * onUpdateUI reports state 5 whenever it receives non-null data.
 */
package com.cyvolio.android.ux.task;

public class AutoDaekukResponseTask extends uxBaseTask {

	public AutoDaekukResponseTask() {
		super(true);
		setCommand(1050);
	}
	@Override
	public void onUpdateUI(Object data) {
		if( data != null ) {
			OnTaskState(5);
		}
	}
	@Override
	public Object copyNativeData(Object data) {
		return new Boolean(true);
	}
}
