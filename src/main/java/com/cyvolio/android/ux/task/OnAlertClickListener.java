/*
 * Receives alert results: callers compare btnType with the power-of-two constants below, and which
 * with the alert id they passed to showAlert.
 */
package com.cyvolio.android.ux.task;

import android.content.DialogInterface;

public interface OnAlertClickListener
{
	public static final int UXALERT_POSITIVE_CLICK = 1;
	public static final int UXALERT_NEUTRAL_CLICK = 2;
	public static final int UXALERT_NEGATIVE_CLICK = 4;
	
	public static final int UXALERT_ANIMATION_FINISH = 8;
	
	public void OnAlertClilck(DialogInterface dialog, int which, int btnType);
}
