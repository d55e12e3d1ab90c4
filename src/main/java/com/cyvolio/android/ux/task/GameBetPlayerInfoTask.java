/*
 * Receives bet player info under command 72. onUpdateUI stores a copy of a
 * CPKG_BET_PLAYER_INFO_RSP and reports state 5, ignoring null or other types. get_playerInfo
 * returns that copy, or null until one arrives.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.data.CPKG_BET_PLAYER_INFO_RSP;
import com.cyvolio.android.ux.uxBaseActivity;

public class GameBetPlayerInfoTask extends uxBaseTask {
	
	private CPKG_BET_PLAYER_INFO_RSP _playerInfo = null;
	public GameBetPlayerInfoTask()
	{
		super(true);
		setCommand(72);
	}
	
	@Override
	public void execute(uxBaseActivity act, Object data) {
		super.execute(act, data);
		
	}

	@Override
	public void onUpdateUI(Object data) {

		if(data != null && data instanceof CPKG_BET_PLAYER_INFO_RSP){
			CPKG_BET_PLAYER_INFO_RSP playerInfo = (CPKG_BET_PLAYER_INFO_RSP)data;
			
			_playerInfo = playerInfo.copy();
			OnTaskState(5);
		}
	}

	@Override
	public Object copyNativeData(Object data) {

		Object o = null;
		// Returns null for null input or any other type.
		if(data != null && data instanceof CPKG_BET_PLAYER_INFO_RSP){
			CPKG_BET_PLAYER_INFO_RSP playerInfo = (CPKG_BET_PLAYER_INFO_RSP)data;
			o = playerInfo.copy();
		}
		
		return o;
	}
	
	public CPKG_BET_PLAYER_INFO_RSP get_playerInfo()
	{
		return _playerInfo;
	}

}
