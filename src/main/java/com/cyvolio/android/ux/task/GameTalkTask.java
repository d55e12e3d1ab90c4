/*
 * Sends a game chat message through command 27 when executed. On command 79 it keeps the incoming
 * CPKG_TALK_GAME_IND, so get_gameTalk can return it once the task reaches state 5.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.data.CPKG_TALK_GAME_IND;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.ux.uxBaseActivity;

public class GameTalkTask extends uxBaseTask {
	private CPKG_TALK_GAME_IND _gameTalk = null;

	public GameTalkTask() {
		super( true );
		setCommand( 79 );
	}

	@Override
	public void execute( uxBaseActivity act, Object data ) {
		super.execute( act, data );

		// 게임 채팅 데이터 전송
		NativeTygem.sendCommand( 27, data );
	}

	@Override
	public void onUpdateUI(Object data) {

		if( data != null && data instanceof CPKG_TALK_GAME_IND ) {
			_gameTalk = (CPKG_TALK_GAME_IND)data;
			OnTaskState( 5 );
		}

	}

	public CPKG_TALK_GAME_IND get_gameTalk() {
		return _gameTalk;
	}

	@Override
	public Object copyNativeData(Object data) {
		// Stays null for any data that is not a chat packet.
		Object o = null;
		if( data != null && data instanceof CPKG_TALK_GAME_IND )
		{
			CPKG_TALK_GAME_IND gameTalk = (CPKG_TALK_GAME_IND)data;
			o = gameTalk.copy();
		}
		return o;
	}


}
