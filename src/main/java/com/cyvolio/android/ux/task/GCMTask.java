/*
 * Looks up a stored device registration id and hands it to the UI, where onUpdateUI saves it and
 * reports task state 5. execute sets command -140 and, when getRegistId returns a non-empty id,
 * posts it through sendUI with 50L; otherwise it starts _thread. getRegistId returns "" when there
 * is no stored id or when the saved version code differs from the installed package's versionCode.
 */
package com.cyvolio.android.ux.task;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cyvolio.android.util.SharedPrefUtil;
import com.cyvolio.android.ux.uxBaseActivity;

public class GCMTask extends uxBaseTask
{
	
	private final String SENDER_ID = "YOUR_GCM_SENDER_ID";
		
	Thread _thread;
	
	public GCMTask() 
	{
		super(false);
		_thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
			}
		});
	}
	
	
	@Override
	public void execute(uxBaseActivity act)
	{
		super.execute(act);
		setCommand(-140);
		String regId = getRegistId( act);
		if( regId != null && !regId.isEmpty() )
		{
			sendUI(-140, regId, 50L);
		}
		else
			_thread.start();
	}
	
	private String getRegistId(uxBaseActivity act)
	{
		String regId = SharedPrefUtil.getDeviceID(act);
		if( regId == null || regId.isEmpty() )
		{
			regId = "";
		}
		else 
		{
			PackageManager pm = act.getPackageManager();
			PackageInfo pi = null;
			try 
			{
				pi = pm.getPackageInfo(act.getPackageName(), PackageManager.GET_META_DATA);
			}
			catch (PackageManager.NameNotFoundException e){}
			
			int verCode = SharedPrefUtil.getVersionCode(act);
			
			// a stored id is only valid for the app version that registered it
			if( verCode != pi.versionCode )
				regId = "";
		}
		
		
		return regId;
	}
	
	@Override
	public void onUpdateUI(Object data)
	{
		if( data != null && data instanceof String )
		{
			String regid = (String)data;
			// Only a non-empty id is written, so a stored id is never replaced with "". Task state
			// 5 is reported either way.
			if( !regid.isEmpty() )
			{
				SharedPrefUtil.setDeviceID(getActivity(), regid);
			}
		}
		OnTaskState(5);
	}
	
	@Override
	public Object copyNativeData(Object data)
	{
		return null;
	}
	
}
