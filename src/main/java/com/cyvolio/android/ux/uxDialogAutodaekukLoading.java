package com.cyvolio.android.ux;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyvolio.android.R;

/**
 * Shown while auto match invites one user after another. Closing it (the cancel button or a tap
 * beside it) hands a result back, which cancels auto match.
 */
public class uxDialogAutodaekukLoading extends uxDialog
{
	public uxDialogAutodaekukLoading(Activity act, Intent dataSet, int requestCode)
	{
		super(act, dataSet, requestCode);
	}

	@Override
	protected void onCreate(Intent dataSet)
	{
		setAlertView(getString(R.string.loading), getString(R.string.match_waiting), null, getString(R.string.BTN_CANCEL));
	}

	public void setInviteUser(String text)
	{
		((TextView)findViewById(R.id.body)).setText(text);
	}

	@Override
	protected void onTouchOutside()
	{
		onAlertButton(Activity.RESULT_CANCELED);
	}
}
