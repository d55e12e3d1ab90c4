/*
 * Listens for commands 122 and 123 with setWithCommand(true); the cmd overloads pass the command
 * number through and report state 5 on any arrival.
 */
package com.cyvolio.android.ux.task;

public class StoreTextInfoTask extends uxBaseTask
{
	public StoreTextInfoTask() { super(true); setCommand(122, 123 ); setWithCommand(true); }

	@Override
	public void onUpdateUI(int cmd, Object data) { OnTaskState(5); }

	@Override
	public Object copyNativeData(int cmd, Object data) { return cmd; }
	
	@Override
	public void onUpdateUI(Object data){  }
	
	@Override
	public Object copyNativeData(Object data) { return null; }
}
