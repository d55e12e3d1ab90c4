/*
 * Handles command 10. It copies a JOINROOM reply and hides the loading indicator. On result 1 it
 * opens SceneGameRoom with the room number and SHOW_TYPE 0.
 */
package com.cyvolio.android.ux.task;

import android.app.Activity;
import android.content.Intent;

import com.cyvolio.android.data.JOINROOM;
import com.cyvolio.android.ux.SceneGameRoom;

public class CreateDaekukTask extends uxBaseTask {
	
	public CreateDaekukTask() {
		super(true);
		setCommand(10);
	}
	
	@Override
	public void onUpdateUI(Object data) {
		JOINROOM joinRoom = null;
		// Null or non-JOINROOM data reports state 3.
		if( data == null || (data instanceof JOINROOM)  == false ) {
			OnTaskState(3);
		}
		// The loading indicator is hidden on every path that reaches this point.
		hideLoading();
		joinRoom  = (JOINROOM)data;
		if( joinRoom != null && joinRoom.result == 1 ) { /*OK*/
			Activity act = getActivity();
			// Skipped when already in the game room. REORDER_TO_FRONT brings an existing room
			// activity forward instead of stacking another.
			if( (act instanceof SceneGameRoom) == false ) {
				Intent i = new Intent(act,SceneGameRoom.class);
			    // roomNo is cast to int for the extra.
			    i.putExtra("JOIN_ROOM", (int) joinRoom.roomNo );
			    i.putExtra("SHOW_TYPE", 0 );
			    i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			    act.startActivity(i);
			}
		}
	}

	@Override
	public Object copyNativeData(Object data) {
		// Returns a copy of a JOINROOM payload, or null for null or any other type.
		JOINROOM joinRoom = null;
		if( data == null || (data instanceof JOINROOM)  == false ) {
		}else {
			joinRoom = (JOINROOM)data;
			joinRoom =  joinRoom.copy();		
		}
		return joinRoom;
	}
}
