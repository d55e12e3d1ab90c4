/*
 * Tracks whether the activity is in the foreground, registers it with TygemApp.gRoot while
 * resumed, and owns one reusable alert dialog. Every showAlert overload funnels into the
 * milliseconds version, which fills the dialog and maps each button to a type code for the
 * listener. A numeric tag marks which alert is on screen, so later updates or dismissals only
 * touch that one.
 */
package com.cyvolio.android.ux;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemApp;
import com.cyvolio.android.dialog.AlertDialog;
import com.cyvolio.android.ux.task.OnAlertClickListener;

public class BaseActivity extends Activity
{
	private boolean _isShowing = false;
	private AlertDialog _dlgAlert = null;
	
	@Override
	protected void onPause()
	{
		// Pausing dismisses and drops the dialog, so the next showAlert builds a fresh one, and
		// clears _isShowing so alerts requested while paused are ignored.
		if(_dlgAlert != null && _dlgAlert.isShowing())
		{
			_dlgAlert.dismiss();
		}
		
		_dlgAlert = null;
		
		TygemApp.gRoot.RemoveActivity(this);
		
	    _isShowing = false;
	    
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		_isShowing = true;

		TygemApp.gRoot.AddActivity(this);
		
		TygemApp.LOG("here is " + getClass().getName());
	}

	@Override
	protected void onDestroy()
	{
		
		if(_dlgAlert != null && _dlgAlert.isShowing())
		{
			_dlgAlert.dismiss();
		}
		
		super.onDestroy();
	}
	
	protected void setVisibilityView(int resID, int visibility)
	{
		// Missing views are ignored, so callers can pass IDs absent from the current layout.
		View v = findViewById(resID);
		
		if(v != null)
		{
			v.setVisibility(visibility);
		}
	}
	
	/**
	 * 표시 중인 알림의 제목과 메세지를 갱신한다.
	 * @param tag
	 * @param title
	 * @param message
	 */
	public boolean showAlertUpdate(int tag, String title, String message)
	{
		// Returns true only when a non-empty message was applied; a title-only change still
		// returns false. Nothing happens unless the showing dialog carries the same tag.
		boolean isUpdate = false;
		
		if (_dlgAlert != null && _dlgAlert.isShowing() && _dlgAlert.getMessageTag() == tag)
		{
			if (title != null && title.length() > 0)
			{
				_dlgAlert.setTitle(title);
			}
			
			if (message != null && message.length() > 0)
			{
				_dlgAlert.setMessage(message);
				isUpdate = true;
			}
		}
		
		return isUpdate;
	}

	/**
	 * 화면에 메세지를 삭제한다.
	 * @param tag
	 */
	public void dismissAlert(int tag)
	{
		if (_dlgAlert != null && _dlgAlert.isShowing() && _dlgAlert.getMessageTag() == tag)
		{
			_dlgAlert.dismiss();
		}
	}

	public void showAlert(int tag, String title, String content, String txtPositive, String txtNeutral, String txtNegative, boolean useTimeout, OnAlertClickListener l)
	{
		// true maps to 0 milliseconds and false to -1, which skips the timeout branch.
		showAlert(tag, title, content, txtPositive, txtNeutral, txtNegative, useTimeout ? 0 : -1, l);
	}
	
	public void showAlert(int tag, String title, String content, String txtPositive, String txtNeutral, String txtNegative, int milliseconds, OnAlertClickListener l)
	{
		// Requests made while the activity is not resumed are dropped.
		if (_isShowing == false) return;
		
		if (_dlgAlert == null)
		{
			_dlgAlert = new AlertDialog(this);
		}
		
		// The dialog is reused, so clear resets the previous alert before the new title, message
		// and tag are set.
		_dlgAlert.clear();
		_dlgAlert.setTitle(title);
		_dlgAlert.setMessage(content);
		_dlgAlert.setMessageTag(tag);

		// 버튼 종류: 1 확인, 2 중립, 4 취소, 8 시간 초과
		if (milliseconds >= 0)
		{
			_dlgAlert.setTimeout(milliseconds, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					l.OnAlertClilck(dialog, which, 8);
				}
			});
		}
		else
		{
			_dlgAlert.setTimeout(false, null);
		}

		// A null label omits that button, so any combination of the three can be shown.
		if (txtPositive != null)
		{
			_dlgAlert.setPositiveButton(txtPositive, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					l.OnAlertClilck(dialog, which, 1);
				}
			});
		}


		if (txtNeutral != null)
		{
			_dlgAlert.setNeutralButton(txtNeutral, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					l.OnAlertClilck(dialog, which, 2);
				}
			});
		}

		if (txtNegative != null)
		{
			_dlgAlert.setNegativeButton(txtNegative, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					l.OnAlertClilck(dialog, which, 4);
				}
			});
		}

		_dlgAlert.show();
	}

	public void showAlert(int tag, String title, String content, String txtPositive, String txtNeutral, String txtNegative, OnAlertClickListener l)
	{
		showAlert(tag, title, content, txtPositive, txtNeutral, txtNegative, false, l);
	}
	

	public void showAlert(String title, String content, String txtPositive, String txtNeutral, String txtNegative, OnAlertClickListener l)
	{
		// Overloads without a tag use 0.
		showAlert(0, title, content, txtPositive, txtNeutral, txtNegative, l);
	}
	
	public void showAlert(String title, String content, String txtPositive, String txtNeutral, String txtNegative, boolean useTimeout, OnAlertClickListener l)
	{
		showAlert(0, title, content, txtPositive, txtNeutral, txtNegative, useTimeout, l);
	}
	
	public void showAlert(String title, String content, String txtPositive, String txtNeutral, String txtNegative, int milliseconds, OnAlertClickListener l)
	{
		showAlert(0, title, content, txtPositive, txtNeutral, txtNegative, milliseconds, l);
	}
	
	public void showAlert(String title, String content)
	{
		// Shows a single OK button whose listener just dismisses the dialog.
		showAlert(0, title, content, getString(R.string.ok), null, null, new OnAlertClickListener() {
			
			@Override
			public void OnAlertClilck(DialogInterface dialog, int which, int buttonType)
			{
				dialog.dismiss();
			}
		});
	}

	public void showAlert(String content)
	{
		showAlert(getString(R.string.alarm), content);
	}
}
