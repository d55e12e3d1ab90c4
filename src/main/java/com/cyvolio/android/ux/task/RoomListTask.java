/*
 * Bound to command 3; copyNativeData passes each payload to addRooms and returns nothing for the
 * UI.
 */
package com.cyvolio.android.ux.task;

public class RoomListTask extends uxBaseTask
{	
	public RoomListTask() { super(true, false); setCommand(3); }
	@Override
	public void onUpdateUI(Object data){ }
	@Override
	public Object copyNativeData(Object data)
	{
		getTygemMgr().addRooms(data);
		return null;
	}
}
