/*
 * Callback a ScenePage uses to hand what/arg1/arg2/obj messages to its owner.
 */
package com.cyvolio.android.ux.page;

public interface OnScenePageListener {
	void OnScenePageMessage(int what, int arg1, int arg2, Object obj);
}
