/*
 * Runs the intro sequence. execute either opens the admin dialog or starts a worker that reads the
 * server and item-shop configuration and posts command -102 with 1 on success or null on failure.
 * onUpdateUI checks the read result, config version, service flag and event flag in order, and
 * stops at the first alert it shows; otherwise it reports state 5.
 */
package com.cyvolio.android.ux.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.android.Define;
import com.cyvolio.android.R;
import com.cyvolio.android.util.CfgUtil;
import com.cyvolio.android.ux.uxBaseActivity;
import com.cyvolio.android.ux.uxDailogAdmin;
import com.cyvolio.android.ux.uxDailogListener;

import java.util.Locale;

public class ServerListTask extends uxBaseTask implements OnAlertClickListener, uxDailogListener
{	
	public static final int INTRO_ALARM_APPVERSION = 1;
	public static final int INTRO_ALARM_SERVICE_POSIBLE = 2;
	public static final int INTRO_ALARM_EVENTINFO = 3;
	public static final int INTRO_ALARM_NOT_FIND_SERVERLIST = 4;
	/**
	 * Set by the constructor and replaced by the admin dialog result; while true, onUpdateUI skips
	 * every check and reports state 5.
	 */
	private boolean _isAdmin = false;
	
	public ServerListTask() { super(false); _isAdmin = false; }
	public ServerListTask(boolean isAdmin) { super(false); _isAdmin = isAdmin; }

	Thread _thread = new Thread( new Runnable() {
		@Override
		public void run()
		{
			try
			{
				CfgUtil.getInstance().readServerConfigFile();
				CfgUtil.getInstance().readItemShopConfigFile();
				CfgUtil.getInstance().getCfgServerInfoList();
				// An exception from any of the three reads sends null instead of 1, which
				// onUpdateUI treats as an unreadable server list.
				sendUI(-102, 1, 50L);
			}
			catch (Exception e)
			{
				sendUI(-102, null, 50L);
			}
		}
	});
	
	@Override
	public void execute(uxBaseActivity act) 
	{
		super.execute(act);
		
		setCommand(-102);
		
		View introView = findViewById(R.id.uxIntro_text);
		if ( introView != null && introView instanceof TextView )
		{
			TextView introText = (TextView)introView;
			introText.setText(getString(R.string.connection_server));
			
			
			// Config loading starts only when the intro TextView is found, and an admin task
			// defers it until the admin dialog returns.
			if ( _isAdmin ) confromAdmin();
			else if ( _thread != null ) _thread.start();
		}
	}
	
	private void confromAdmin()
	{
        final uxDailogAdmin admin = new uxDailogAdmin(getActivity(), null, 0);
        admin.setOnUxDialogListener(this);
	}
	
	@Override
	public void onUpdateUI(Object data)
	{
		
		final String title = getString(R.string.alarm);
		final String ok = getString(R.string.ok);
		
		if ( _isAdmin ) OnTaskState(5);
		else
		{
			try
			{
				String message = null;
				
				// The config's service message is shown, and the no-network string is used when
				// that message is null.
				if ( data == null )
				{
					message = CfgUtil.getInstance().getCfg_ServicePosible_Message();
					if ( message == null ) message = getString(R.string.network_none);
					showAlert(INTRO_ALARM_NOT_FIND_SERVERLIST, title, message, null, null, ok, this);
					return;
				}
				
				
				int  buildNumber = CfgUtil.getInstance().getCfgVersion();
				// Only a config version greater than 109 triggers the update prompt; 109 itself
				// passes.
				if (109 < buildNumber )
				{
					message = getString(R.string.appversion_missing);
					showAlert(INTRO_ALARM_APPVERSION, title, message, ok, null, null, this);
					return;
				}
				
				if ( 1000 == CfgUtil.getInstance().getCfg_ServicePosible() )
				{
					message = CfgUtil.getInstance().getCfg_ServicePosible_Message();
					showAlert(INTRO_ALARM_SERVICE_POSIBLE, title, message, ok, null, null, this);
					return;
				}
				else
				{
					int eventInfo = CfgUtil.getInstance().getCfg_eventInfo();
					// Event flag 1001 with a message shows it as a notice, with literal
					// backslash-n sequences turned into line breaks; a null message falls through
					// to state 5.
					if ( 1001 == eventInfo )
					{
						message = getString(R.string.notic);
						String content = CfgUtil.getInstance().getCfg_eventMessage();
						if ( content != null )
						{
							content = content.replace("\\n", "\n");
							showAlert(INTRO_ALARM_EVENTINFO, message, content , ok, null, null, this);
							return;
						}
					}
				}
			}
			catch (Exception e) { OnTaskState(-1); e.printStackTrace(); return; }
			// Reached whenever no alert returned early and no exception occurred.
			OnTaskState(5);
		}
	}

	@Override
	public Object copyNativeData(Object data) { return null; }

	@Override
	public void OnAlertClilck(DialogInterface dialog, int which, int btnType)
	{
		if ( dialog != null ) dialog.dismiss();
		
		// The positive press on the version alert opens a market URI, or a web page on
		// Define.localHost() in a Chinese-language locale, then reports state 0. A positive press
		// on the event notice reports state 5, and every other press reports state 0.
		if ( which == INTRO_ALARM_APPVERSION && btnType == OnAlertClickListener.UXALERT_POSITIVE_CLICK )
		{
			String url = "market://details?id=com.dalvetra.tygem";
			if ( Locale.getDefault().getLanguage().equals("zh")) url = "http://" + Define.localHost() + "/softWeb/app/mini.html";
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			getActivity().startActivity(intent);
			OnTaskState(0);
		}
		else if ( which == INTRO_ALARM_EVENTINFO && btnType == OnAlertClickListener.UXALERT_POSITIVE_CLICK )
		{
			OnTaskState(5);
		}
		else if ( which == INTRO_ALARM_NOT_FIND_SERVERLIST )
			OnTaskState(0);
		else
			OnTaskState(0);
	}
	
	@Override
	public void onUxDailogResult(int requestCode, int resultCode, android.content.Intent data)
	{
		// Any result other than RESULT_OK clears admin mode before the worker starts.
		if ( resultCode == android.app.Activity.RESULT_OK )  _isAdmin = true;
		else _isAdmin = false;
		_thread.start();
	}
}
