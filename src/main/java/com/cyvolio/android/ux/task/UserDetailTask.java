/*
 * Bound to command 109; only user info marked isMine is stored in TygemManager and copied for the
 * UI, and other payloads yield null.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CUSERINFO_RSP;

public class UserDetailTask extends uxBaseTask
{	
	public UserDetailTask() { super(true); setCommand( 109 ); }
	@Override
	public void onUpdateUI(Object data){ }
	
	@Override
	public Object copyNativeData(Object data)
	{
		if ( data != null && data instanceof CUSERINFO_RSP )
		{
			final CUSERINFO_RSP info = (CUSERINFO_RSP)data;
			if ( info.isMine )
			{
				TygemManager.getInstance().set_detailMyInfo(info);
				return info.copy();
			}
		}
		return null;
	}
}
