/*
 * Handles command 1012. copyNativeData copies a CPKG_GAME_MATCH_REQ_EX payload, and onUpdateUI
 * keeps it for get_gameMatch and reports state 5. Null or other data is ignored and no state is
 * reported.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.data.CPKG_GAME_MATCH_REQ_EX;

public class DaekukMatchRspTask extends uxBaseTask {

	public DaekukMatchRspTask() {
		super(true);
		setCommand(1012);

	}
	@Override
	public void onUpdateUI(Object data) {
		if( data != null && (data instanceof CPKG_GAME_MATCH_REQ_EX)  == true ) {
			_gameMatchreq = (CPKG_GAME_MATCH_REQ_EX)data;
			OnTaskState(5);
		}
	}

	public CPKG_GAME_MATCH_REQ_EX get_gameMatch() {
		return _gameMatchreq;
	}

	@Override
	public Object copyNativeData(Object data) {
		CPKG_GAME_MATCH_REQ_EX result = null;
		if( data != null && (data instanceof CPKG_GAME_MATCH_REQ_EX)  == true ) {
			CPKG_GAME_MATCH_REQ_EX tmp = (CPKG_GAME_MATCH_REQ_EX)data;
			result = tmp.copy();
		}
		return result;	
	}

	private CPKG_GAME_MATCH_REQ_EX _gameMatchreq = null;
	
}
