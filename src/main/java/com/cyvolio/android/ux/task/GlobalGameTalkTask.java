/*
 * On command 79, copyNativeData hands a copy of each in-game chat packet to the manager's chat
 * store and returns null; onUpdateUI does nothing.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.data.CPKG_TALK_GAME_IND;

public class GlobalGameTalkTask extends uxBaseTask {
	
	public GlobalGameTalkTask() {
		super( true );
		setCommand( 79 );
	}

	@Override
	public void onUpdateUI(Object data) {
		
	}

	@Override
	public Object copyNativeData(Object data) {
		
		if( data != null && data instanceof CPKG_TALK_GAME_IND ) 
		{
			CPKG_TALK_GAME_IND talk = (CPKG_TALK_GAME_IND)data;
			
			getTygemMgr().updateGame_chatting( talk.copy() );
		}
		
		return null;
	}

}
