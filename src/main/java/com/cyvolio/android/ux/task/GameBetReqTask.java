/*
 * Keeps the latest bet request seen under command 71. onUpdateUI stores a copy of a CGAME_BETREQ
 * and reports state 5, and get_betReq returns it, or null before one arrives. Null and other types
 * are ignored.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.data.CGAME_BETREQ;

public class GameBetReqTask extends uxBaseTask {
	
	private CGAME_BETREQ _betReq = null;
	public GameBetReqTask()
	{
		super(true);
		setCommand(71);
	}
	
	@Override
	public void onUpdateUI(Object data) {

		if(data != null && data instanceof CGAME_BETREQ){
			CGAME_BETREQ betReq = (CGAME_BETREQ)data;
			
			_betReq = betReq.copy();
			OnTaskState(5);
		}
	}

	@Override
	public Object copyNativeData(Object data) {

		CGAME_BETREQ betreq = null;
		if(data != null && data instanceof CGAME_BETREQ){
			CGAME_BETREQ betReq = (CGAME_BETREQ)data;
			
			betreq = betReq.copy();
		}
		

		return betreq;
	}
	
	public CGAME_BETREQ get_betReq()
	{
		return _betReq;
	}

}
