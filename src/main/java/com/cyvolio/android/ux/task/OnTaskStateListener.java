/*
 * Callback that receives a task together with the new state it entered.
 */
package com.cyvolio.android.ux.task;

public interface OnTaskStateListener
{
	void OnTaskState(uxBaseTask task, int newState);
}
