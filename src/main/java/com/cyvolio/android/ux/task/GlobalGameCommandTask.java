/*
 * Keeps game state in the shared JoinRoomManager and TygemManager from command packets.
 * setActivity binds the task to an activity and initialises its UI handler. copyNativeData(int,
 * Object) applies each packet to the managers, and onUpdateUI(int, Object) moves the task to state
 * 5 for any non-null value. The single-argument overloads do nothing.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.JoinRoomManager;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.CGAME_BETREQ;
import com.cyvolio.android.data.CPKG_GAME_DONE_IND;
import com.cyvolio.android.data.CPKG_GAME_MATCH_IND_EX;
import com.cyvolio.android.data.CPKG_GAME_MOB_BET_REQ;
import com.cyvolio.android.data.CTEXTEXP_INFO_GAME_STORE_INFO;
import com.cyvolio.android.data.CTEXTEXP_REFER_GAME_STORE_INFO;
import com.cyvolio.android.data.GAME_CHANGEDEADSTONE;
import com.cyvolio.android.data.GAME_CHANGETIME;
import com.cyvolio.android.data.JOINROOM;
import com.cyvolio.android.ux.uxBaseActivity;

/**
 * 특정 게임 Command 데이터를 전역으로 보관하는 Task
 */
public class GlobalGameCommandTask extends uxBaseTask {

	/**
	 * Listens on five commands, and the per-command handling is in copyNativeData(int, Object).
	 * Bets (71, 156) and commentary (122, 123) are added to the room by TygemRoot alone.
	 */
	public GlobalGameCommandTask() {
		super(true, false);
		setCommand(62, 1014, 54, 55,
				116);
		setWithCommand(true);
	}

	@Override
	public void onUpdateUI(Object data) {}

	/**
	 * @param cmd : 넘겨받는 커맨드
	 * @param data : 커맨드에 떨어진 데이터
	 */
	@Override
	public void onUpdateUI(int cmd, Object data) {
		if( data != null ) {
			OnTaskState( 5 );
		}
	}

	@Override
	public Object copyNativeData(Object data) {
		return null;
	}

	@Override
	public Object copyNativeData(int cmd, Object data) {
		// Without a join-room manager, no packet is applied and null is returned.
		JoinRoomManager roomMgr = TygemManager.getInstance().getJoinRoomManager();
		if( roomMgr == null ) return null;
		switch( cmd ) {
			case 54:
				if( data != null && data instanceof GAME_CHANGEDEADSTONE ) {
					GAME_CHANGEDEADSTONE deadStone = (GAME_CHANGEDEADSTONE)data;
					// Stone type 1 updates the black count; every other value updates white.
					if( deadStone.nStoneType == 1 ) {
						roomMgr.set_deadStoneB( deadStone.nDaedStone );
					} else {
						roomMgr.set_deadStoneW( deadStone.nDaedStone );
					}
				}
				break;
			case 55:
				if( data != null && data instanceof GAME_CHANGETIME ) {
					GAME_CHANGETIME changeTime = (GAME_CHANGETIME)data;
					if( changeTime.nStoneType == 1 ) {
						roomMgr.set_blackChangeTime( changeTime.copy() );
					} else {
						roomMgr.set_whiteChangeTime( changeTime.copy() );
					}
				}
				break;
			case 62:
				if( data != null && data instanceof CPKG_GAME_MATCH_IND_EX ) {
					CPKG_GAME_MATCH_IND_EX match = (CPKG_GAME_MATCH_IND_EX)data;
					// A stored game-done result marks the previous game as finished, so the
					// manager is cleared before the new room number is set.
					if( roomMgr.get_gameDone() != null ) {
						roomMgr.clear();
					}
					roomMgr.setRoomNo( match.groomno );
					roomMgr.setPlaying(true);
				}
				break;
			case 71:
				if( data != null && data instanceof CGAME_BETREQ ) {
					// false marks a CGAME_BETREQ here, while true below marks a
					// CPKG_GAME_MOB_BET_REQ.
					roomMgr.addBettingReq( false, data );
				}
				break;
			case 156:
				if( data != null && data instanceof CPKG_GAME_MOB_BET_REQ ) {
					roomMgr.addBettingReq( true, data );
				}
				break;
			case 1014:
				// Playing is turned off even when the packet is not a CPKG_GAME_DONE_IND, which
				// then is simply not stored.
				roomMgr.setPlaying(false);
				if( data != null && data instanceof CPKG_GAME_DONE_IND ) {
					roomMgr.set_gameDone( (CPKG_GAME_DONE_IND) data );
				}
				break;
			case 122:
				CTEXTEXP_INFO_GAME_STORE_INFO info = (CTEXTEXP_INFO_GAME_STORE_INFO)data;
				roomMgr.set_StoreTextInfo( info.copy() );
				break;
			case 123:
				CTEXTEXP_REFER_GAME_STORE_INFO refer = (CTEXTEXP_REFER_GAME_STORE_INFO)data;
				roomMgr.set_StoreReferenceInfo( refer.copy() );
				break;
			case 116:
				if( data != null && data instanceof JOINROOM ) {
					JOINROOM exitPlayer = (JOINROOM) data;
					TygemManager.getInstance().set_gamerExit( exitPlayer );
				}
				break;
		}

		// Only these two commands yield a non-null result, the command number boxed as Integer;
		// all others give null.
		if( cmd == 122 || cmd == 123 ) {
			return cmd;
		}
		
		return null;
	}

	public void setActivity( uxBaseActivity act ) {

		// 강제로 Task 를 시작시킨다.
		execute( act );

		// looper initialize 호출.
		init_UIHandler();
	}


}
