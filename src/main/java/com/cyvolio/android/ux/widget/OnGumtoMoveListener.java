/*
 * Callback interface that delivers one integer move value to its implementer.
 */
package com.cyvolio.android.ux.widget;

public interface OnGumtoMoveListener 
{
	public void onGumtoMove(int move);
}
