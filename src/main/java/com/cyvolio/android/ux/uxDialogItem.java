package com.cyvolio.android.ux;

import android.app.Activity;
import android.content.Intent;

import com.cyvolio.android.R;
import com.cyvolio.android.util.TygemUtil;

/**
 * Description of an item (requestCode is the item code) with its count. With "USE_BUTTON" the
 * positive button answers RESULT_OK, which means "use this item".
 */
public class uxDialogItem extends uxDialog
{
	public uxDialogItem(Activity act, Intent dataSet, int requestCode)
	{
		super(act, dataSet, requestCode);
	}

	@Override
	protected void onCreate(Intent dataSet)
	{
		int count = dataSet.getIntExtra("ITEM_COUNT", 0);
		boolean useButton = dataSet.getBooleanExtra("USE_BUTTON", true);

		int descId = TygemUtil.findItemDescripte(getRequestCode());
		String desc = (descId > 0) ? getString(descId) : "";

		setAlertView(desc, desc + "\n x " + count, (useButton && count > 0) ? getString(R.string.ok) : null, getString(R.string.close));
	}
}
