/*
 * Handles a bet response. onUpdateUI keeps a copy of a CPKG_GAME_BET_RSP and reports state 5 when
 * its response code is 1. It then shows an alert whose text is looked up from that code.
 * copyNativeData copies either a bet request or a bet response, and returns null for anything
 * else.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.R;
import com.cyvolio.android.data.CGAME_BETREQ;
import com.cyvolio.android.data.CPKG_GAME_BET_RSP;
import com.cyvolio.android.util.StringUtil;

public class GameBetMobileRspTask extends uxBaseTask {
	
	private CPKG_GAME_BET_RSP _betRsp = null;
	public GameBetMobileRspTask()
	{
		super(true);
		setCommand(155);
	}
	
	@Override
	public void onUpdateUI(Object data) {

		if(data != null && data instanceof CPKG_GAME_BET_RSP){
			CPKG_GAME_BET_RSP betReq = (CPKG_GAME_BET_RSP)data;
			
			_betRsp = betReq.copy();
			
			if( _betRsp.response == 1) {
				// 배팅되었음을 표시한다.
				OnTaskState(5);
			}
			
			String title = getString(R.string.alarm);
			// The key is built from the code, so response 3 looks up "betting_result_pc_code_3". A
			// null or empty lookup result shows no alert.
			String strFind = "betting_result_pc_code_" + _betRsp.response;
			String msg = StringUtil.FindText(getActivity(), strFind);
			
			if( msg != null && msg.length() >= 1) {
				showAlert(title, msg);
			}
		}

	}
	
	
	public CPKG_GAME_BET_RSP get_betReq()
	{
		return _betRsp;
	}
	
	@Override
	public Object copyNativeData(Object data) {

		Object o = null;
		if(data != null && data instanceof CGAME_BETREQ){
			CGAME_BETREQ betReq = (CGAME_BETREQ)data;
			o = betReq.copy();
		}
		else if(data != null && data instanceof CPKG_GAME_BET_RSP){
			CPKG_GAME_BET_RSP betReq = (CPKG_GAME_BET_RSP)data;
			o = betReq.copy();
		}

		
		return o;
	}

}
