/*
 * Handles a join-room reply under command 6 without sending a request itself. It hides the loading
 * indicator and reports state 3 for null or non-JOINROOM data. It acts only when the manager's
 * isDaekukReady flag is set: a result other than 1 exits the game room, while result 1 records the
 * room number and either resets the current SceneGameRoom or starts one.
 */
package com.cyvolio.android.ux.task;

import android.app.Activity;
import android.content.Intent;

import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.JOINROOM;
import com.cyvolio.android.ux.uxBaseActivity;
import com.cyvolio.android.ux.SceneGameRoom;

public class GameJoinRecvTask extends uxBaseTask 
{
	public GameJoinRecvTask()
	{
		super(true);
		setCommand(6);
	}
	
	@Override
	public void execute(uxBaseActivity act, Object data) {

		super.execute(act, data);
	}

	@Override
	public void onUpdateUI(Object data) {
		
		hideLoading();
		
		
		if(data == null || !(data instanceof JOINROOM)){

			//실패임
			OnTaskState(3);
			return;
		}
		
		JOINROOM joinRoom = (JOINROOM)data;
		
		if( getTygemMgr().is_isDaekukReady() ) {
			// 대국실 대면에서 들어 왔다면,대국실 Activity 재시작.
			if( joinRoom.result != 1 ) {
				// 바둑판에 앉지 못했다면
				// 그대로 끝낸다.
				
				TygemManager.getInstance().exitGameRoom();
			}
			else {
				TygemManager.getInstance().setCurrentJoinRoom(joinRoom.roomNo);
				
				Activity act = getActivity();
				if( act instanceof SceneGameRoom ) {
					SceneGameRoom gameRoomAct = (SceneGameRoom)act;
					gameRoomAct.resetDaekuk(joinRoom.roomNo);
				}
				else {
					// REORDER_TO_FRONT brings an existing SceneGameRoom forward instead of
					// creating another. The room number is sent as an int extra, with SHOW_TYPE 2.
					Intent i = new Intent(act, SceneGameRoom.class);
					i.putExtra("JOIN_ROOM", (int)joinRoom.roomNo);
					i.putExtra("SHOW_TYPE", 2);
					i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					act.startActivity(i);
				}
				// Cleared only on success, so a failed join leaves the flag set.
				getTygemMgr().set_isDaekukReady(false);
			}
		}
		
		
	}

	@Override
	public Object copyNativeData(Object data) {

		Object o = null;
		if(data != null && data instanceof JOINROOM){
			JOINROOM joinRoom = (JOINROOM)data;
			o = joinRoom.copy();
		}

		
		return o;
	}
}
