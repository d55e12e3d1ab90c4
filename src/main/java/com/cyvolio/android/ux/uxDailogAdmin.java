package com.cyvolio.android.ux;

import android.app.Activity;
import android.content.Intent;

import com.cyvolio.android.R;

/**
 * Asks whether to start as an operator: RESULT_OK grants it, cancel does not.
 */
public class uxDailogAdmin extends uxDialog
{
	public uxDailogAdmin(Activity act, Intent dataSet, int requestCode)
	{
		super(act, dataSet, requestCode);
	}

	@Override
	protected void onCreate(Intent dataSet)
	{
		setAlertView(getString(R.string.alarm), getString(R.string.operator_user), getString(R.string.ok), getString(R.string.BTN_CANCEL));
	}

	@Override
	protected void onTouchOutside()
	{
		onAlertButton(Activity.RESULT_CANCELED);
	}
}
