package com.cyvolio.android.widget;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A SubMenuWindow whose rows show the item's icon before its text.
 */
public class tyPopupWindow extends SubMenuWindow {

	public tyPopupWindow(Activity act) {
		super(act);
	}

	@Override
	public void addMenuItem(tyMenuItem item) {
		super.addMenuItem(item);

		ViewGroup rows = (ViewGroup) getPopupWindow().getContentView();
		TextView txtV = (TextView) rows.getChildAt(rows.getChildCount() - 1).findViewById(android.R.id.text1);
		if (txtV != null && item.get_menuIcon() != 0) {
			txtV.setCompoundDrawablesWithIntrinsicBounds(item.get_menuIcon(), 0, 0, 0);
		}
	}
}
