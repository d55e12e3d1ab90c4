package com.cyvolio.android.ux;

import android.app.Activity;
import android.content.Intent;

import com.cyvolio.android.R;

/**
 * First-run notice about the permissions the app asks for.
 */
public class uxDialogPermissionsNotice extends uxDialog
{
	public uxDialogPermissionsNotice(Activity act, Intent dataSet, int requestCode)
	{
		super(act, dataSet, requestCode);
	}

	@Override
	protected void onCreate(Intent dataSet)
	{
		setAlertView(getString(R.string.permission_request_title), getString(R.string.permission_request_content), getString(R.string.ok), null);
	}
}
