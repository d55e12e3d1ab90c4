/*
 * Callback that receives the view that raised an option menu and the index of the chosen item.
 */
package com.cyvolio.android.ux;

import android.view.View;

public interface OnOptionMenuListener {
	void onOptionMenu(View v,int selIndex);
}
