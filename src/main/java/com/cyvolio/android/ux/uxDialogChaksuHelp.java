package com.cyvolio.android.ux;

import android.app.Activity;
import android.content.Intent;

import com.cyvolio.android.R;

/**
 * Help on placing a stone (tap the point, then confirm it).
 */
public class uxDialogChaksuHelp extends uxDialog
{
	public uxDialogChaksuHelp(Activity act, Intent dataSet, int requestCode)
	{
		super(act, dataSet, requestCode);
	}

	@Override
	protected void onCreate(Intent dataSet)
	{
		setAlertView(getString(R.string.notic), getString(R.string.chaksu_help), getString(R.string.ok), null);
	}
}
