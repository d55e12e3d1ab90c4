/*
 * Registers for twelve commands and sets setWithCommand(true); only the command-aware overloads
 * are filled in. copyNativeData(int, Object) copies the payload as the type each command carries.
 * onUpdateUI(int, Object) stores the command and data in fields and reports state 5, and callers
 * read them through the getters.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.data.CPKG_GAME_EVENT;
import com.cyvolio.android.data.CWHO_INFO;
import com.cyvolio.android.data.GAME_HALT_TIME;
import com.cyvolio.android.data.GegaResult;
import com.cyvolio.android.data.JOINROOM;

public class DaekukCommandTask extends uxBaseTask {

	public DaekukCommandTask() {
		super(true);
		setCommand(64, 1016, 1017, 1021, 1022, 1018, 1019, 1023, 1020, 1054, 1053, 1051);
		setWithCommand(true);
	}

	@Override
	public void onUpdateUI(Object data) {
	}
	@Override
	public void onUpdateUI(int command, Object data) {
		// Each update overwrites the previous command and data, so only the latest pair can be
		// read.
		this._currentCmd = command;
		_currentData = data;
		OnTaskState(5);
	}
	@Override
	public Object copyNativeData(Object data) {
		return null;
	}
	@Override
	public Object copyNativeData(int command, Object data) {
		Object retData = null;
		switch( command ) {

			// These six commands carry a CPKG_GAME_EVENT.
			case 64:
			case 1016:
			case 1017: 
			case 1019:
			case 1020:
			case 1022:
				if( data != null && (data instanceof CPKG_GAME_EVENT)  == true ) {
					CPKG_GAME_EVENT tmp = (CPKG_GAME_EVENT)data;
					retData = tmp.copy();
				}	
				break;	

			// The 1051 payload is cloned; the other types use copy().
			case 1051: {
				if( data != null && (data instanceof CWHO_INFO)  == true ) {
					CWHO_INFO tmp = (CWHO_INFO)data;
					retData = tmp.clone();
				}}
				break;

			case 1018:
				if( data != null && (data instanceof GegaResult)  == true ) {
					GegaResult tmp = (GegaResult)data;
					retData = tmp.copy();
				}
				break;
					
			case 1053:{
				if( data != null && (data instanceof GAME_HALT_TIME)  == true ) {
					GAME_HALT_TIME tmp = (GAME_HALT_TIME)data;
					retData = tmp.copy();
				}
			}
			break;

			case 1054:
				if( data != null && (data instanceof JOINROOM)  == true ) {
					JOINROOM tmp = (JOINROOM)data;
					retData = tmp.copy();
				}
				break;

			// Commands 1021 and 1023, and any payload of the wrong type, yield null.
			default:
				break;
		}//end switch
		return retData;

	}

	public int get_currentCmd() {
		return _currentCmd;
	}
	public Object get_currentData() {
		return _currentData;
	}

	private int 	_currentCmd;
	private Object 	_currentData;
	
}//end of class
