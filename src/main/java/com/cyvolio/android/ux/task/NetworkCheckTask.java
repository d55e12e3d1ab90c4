/*
 * Checks for a network connection when run: with one, it reports task state 5 at once; without
 * one, it shows an alert and waits. The alert's positive press shows the loading view and reports
 * state 5, and any other press reports state 0.
 */
package com.cyvolio.android.ux.task;

import android.content.DialogInterface;

import com.cyvolio.android.R;
import com.cyvolio.android.util.NetworkUtil;
import com.cyvolio.android.ux.uxBaseActivity;

public class NetworkCheckTask extends uxBaseTask implements OnAlertClickListener
{	
	public NetworkCheckTask() { super(false); }

	@Override
	public void onUpdateUI(Object data){ }

	@Override
	public Object copyNativeData(Object data) { return null; }
	
	@Override
	public void execute(uxBaseActivity act) 
	{
		super.execute(act);
		
		Integer x = NetworkUtil.getType(act);
		// A NetworkUtil.getType result of -1 or -2 leads to the no-network alert, and any other
		// value lets the task finish at once.
		if ( x.intValue() != -1 && x.intValue() != -2 )
		{
			OnTaskState(5);
		}
		else
		{
			String message = getString(R.string.network_none);
			String title = getString(R.string.alarm);
			String end = getString(R.string.daekuk_end);
			showAlert(title, message, null, null, end, this);
		}
	}

	@Override
	public void OnAlertClilck(DialogInterface dialog, int which, int btnType)
	{
		if ( dialog != null ) dialog.dismiss();
		
		if ( btnType == OnAlertClickListener.UXALERT_POSITIVE_CLICK )
		{
			showLoading();
			OnTaskState(5);
		}
		else
		{
			OnTaskState(0);
		}
	}
}
