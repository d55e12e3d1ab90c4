package com.cyvolio.android.widget;

import android.view.View;

/**
 * Told which menu row was clicked.
 */
public interface tyPopupOnItemClickListener {
	public void onItemClick(View v, tyMenuItem item);
}
