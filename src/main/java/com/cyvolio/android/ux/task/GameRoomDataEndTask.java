/*
 * Takes command 50 with no payload: every update moves the task straight to state 5, and
 * copyNativeData always returns null.
 */
package com.cyvolio.android.ux.task;

public class GameRoomDataEndTask extends uxBaseTask {

	public GameRoomDataEndTask() {
		super(true);
		setCommand( 50 );
	}

	@Override
	public void onUpdateUI(Object data) {
		OnTaskState( 5 );
	}

	@Override
	public Object copyNativeData(Object data) {
		return null;
	}

}
