/*
 * Callback interface that receives an int code and an untyped payload object.
 */
package com.cyvolio.android.dialog;

public interface TygemManagerListener {
	public void onTygemData(int code, Object obj);
}
