/*
 * Bound to command 4; copyNativeData passes each payload to addUsers and returns nothing for the
 * UI.
 */
package com.cyvolio.android.ux.task;

public class PersonListTask extends uxBaseTask
{	
	public PersonListTask() { super(true, false); setCommand(4); }
	
	@Override
	public void onUpdateUI(Object data){ }
	
	@Override
	public Object copyNativeData(Object data)
	{
		getTygemMgr().addUsers(data);
		return null;
	}
}
