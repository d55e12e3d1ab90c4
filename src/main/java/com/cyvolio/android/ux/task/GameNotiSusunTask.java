/*
 * On command 59, keeps the received GAME_NOTISUSUN and moves the task to state 5; get_susun
 * returns the last one kept, or null before any arrives.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.data.GAME_NOTISUSUN;

public class GameNotiSusunTask extends uxBaseTask {
	private GAME_NOTISUSUN _susun = null;

	public GameNotiSusunTask() {
		super(true);
		setCommand( 59 );
	}

	@Override
	public void onUpdateUI(Object data) {
		if( data != null && data instanceof GAME_NOTISUSUN ) {
			_susun = (GAME_NOTISUSUN)data;
			OnTaskState( 5 );
		}
	}

	@Override
	public Object copyNativeData(Object data) {
		if( data != null && data instanceof GAME_NOTISUSUN ) {
			GAME_NOTISUSUN info = (GAME_NOTISUSUN)data;
			return info.copy();
		}
		// Non-matching data yields null.
		return null;
	}

	public GAME_NOTISUSUN get_susun() {
		return _susun;
	}
}
