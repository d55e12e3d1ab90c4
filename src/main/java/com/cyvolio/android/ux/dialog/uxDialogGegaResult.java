package com.cyvolio.android.ux.dialog;

import android.app.Activity;
import android.content.Intent;

import com.cyvolio.android.ux.uxDialog;

/**
 * Result box: "TITLE", "MESSAGE" (+ "MESSAGE_2"), "BUTTON_POSITIVE" answers RESULT_OK and the
 * optional "BUTTON_CANCEL" answers RESULT_CANCELED.
 */
public class uxDialogGegaResult extends uxDialog
{
	public uxDialogGegaResult(Activity act, Intent dataSet, int requestCode)
	{
		super(act, dataSet, requestCode);
	}

	@Override
	protected void onCreate(Intent dataSet)
	{
		String message = dataSet.getStringExtra("MESSAGE");
		String message2 = dataSet.getStringExtra("MESSAGE_2");
		if(message2 != null)
			message = (message != null) ? message + "\n" + message2 : message2;

		setAlertView(dataSet.getStringExtra("TITLE"), message, dataSet.getStringExtra("BUTTON_POSITIVE"), dataSet.getStringExtra("BUTTON_CANCEL"));
	}
}
