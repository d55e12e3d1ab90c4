package com.cyvolio.android.ux;

import android.content.Intent;

/**
 * Result of a uxDialog: requestCode given to its constructor, resultCode and data set by setResult.
 */
public interface uxDialogListener
{
	public void onUxDailogResult(int requestCode, int resultCode, Intent data);
}
