/*
 * On execute, posts command -101 to itself with 15000 as the last argument; when that reaches
 * onUpdateUI, the task reports state 5.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.ux.uxBaseActivity;

public class TimeoutTask extends uxBaseTask
{
	public TimeoutTask() { super(false); }

	@Override
	public void onUpdateUI(Object data) { OnTaskState(5); }

	@Override
	public Object copyNativeData(Object data) { return null; }
	
	@Override
	public void execute(uxBaseActivity act) 
	{
		super.execute(act);
		
		setCommand(-101);
		
		sendUI(-101, null, 15000L);
	}
}
