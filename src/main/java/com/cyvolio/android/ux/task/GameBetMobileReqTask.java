/*
 * Handles command 156. copyNativeData copies a CPKG_GAME_MOB_BET_REQ payload, and onUpdateUI keeps
 * its own copy for get_betReq and reports state 5. Null or other data is ignored.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.data.CPKG_GAME_MOB_BET_REQ;

public class GameBetMobileReqTask extends uxBaseTask {

	public GameBetMobileReqTask() {
		super(true);
		setCommand(156);
	}
	@Override
	public void onUpdateUI(Object data) {
		if( data != null && (data instanceof CPKG_GAME_MOB_BET_REQ) == true ) {
			CPKG_GAME_MOB_BET_REQ betReq = (CPKG_GAME_MOB_BET_REQ)data;
			// Copied again, so the stored object is separate from the data passed in.
			_betReq = betReq.copy();
			OnTaskState(5);
		}
	}

	@Override
	public Object copyNativeData(Object data) {
		CPKG_GAME_MOB_BET_REQ result = null;
		if( data != null && (data instanceof CPKG_GAME_MOB_BET_REQ) == true ) {
			CPKG_GAME_MOB_BET_REQ betReq = (CPKG_GAME_MOB_BET_REQ)data;
			result = betReq.copy();
		}
		return result;
	}

	public CPKG_GAME_MOB_BET_REQ get_betReq() {
		return _betReq;
	}

	private CPKG_GAME_MOB_BET_REQ _betReq = null;
}
