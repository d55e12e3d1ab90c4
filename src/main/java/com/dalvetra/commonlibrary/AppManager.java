package com.dalvetra.commonlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

/**
 * Single shared instance that knows the main activity, the activity in front and the progress
 * dialog shown over it.
 */
public class AppManager
{
	private 	Activity 			mActivity = null;
	private 	BaseMainActivity 	mBaseMainActivity = null;
	private 	Dialog 				mProgressDialog = null;

	private AppManager() {}
	private static final AppManager instance = new AppManager();

	public static AppManager shared()		{	return instance;	}

	public void SetActivity(Activity act)
	{
		mActivity = act;
	}

	public Activity GetActivity()
	{
		return mActivity;
	}

	public void SetBaseMainActivity(BaseMainActivity act)
	{
		mBaseMainActivity = act;
	}

	public BaseMainActivity GetBaseMainActivity()
	{
		return mBaseMainActivity;
	}

	/**
	 * Forgets an activity that is going away.
	 */
	public void RemoveActivity(Activity act)
	{
		if (mActivity == act)
		{
			CloseProgressDialog();
			mActivity = null;
		}
		if (mBaseMainActivity == act)
			mBaseMainActivity = null;
	}

	public void ShowProgressDialog(String msg)
	{
		CloseProgressDialog();
		if (mActivity == null || mActivity.isFinishing())
			return;

		mProgressDialog = new Dialog(mActivity);
		mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mProgressDialog.setContentView(R.layout.custom_progress_dlg);
		TextView text = (TextView) mProgressDialog.findViewById(R.id.progress_text);
		if (text != null)
			text.setText(msg);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	public void CloseProgressDialog()
	{
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
		mProgressDialog = null;
	}
}
