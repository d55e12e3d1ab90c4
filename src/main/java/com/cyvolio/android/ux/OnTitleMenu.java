/*
 * Callback that receives the index chosen from a title menu.
 */
package com.cyvolio.android.ux;

public interface OnTitleMenu {
	void OnTitleMenu( int selIdx );
}
