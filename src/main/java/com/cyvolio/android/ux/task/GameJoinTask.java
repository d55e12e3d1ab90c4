/*
 * Requests to join a room and handles the reply. execute sends native command 5 with the caller's
 * data and shows a loading message. onUpdateUI hides the message, then on result 1 records the
 * room number and reports state 5; otherwise it exits the game room and shows an error alert.
 */
package com.cyvolio.android.ux.task;

import android.content.DialogInterface;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.data.JOINROOM;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.util.StringUtil;
import com.cyvolio.android.ux.uxBaseActivity;

public class GameJoinTask extends uxBaseTask implements OnAlertClickListener {
	public GameJoinTask()
	{
		super(true);
		setCommand(6);
	}
	
	@Override
	public void execute(uxBaseActivity act, Object data) {

		super.execute(act, data);
		NativeTygem.sendCommand(5, data);
		String strjoin_room = getString(R.string.join_room);
		showLoading(strjoin_room);
	}

	@Override
	public void onUpdateUI(Object data) {
		
		if(data == null || !(data instanceof JOINROOM)){

			//실패임
			OnTaskState(3);
			hideLoading();
			return;
		}

		hideLoading();
		
		JOINROOM joinRoom = (JOINROOM)data;
		
		if(joinRoom.result == 1) {
			TygemManager.getInstance().setCurrentJoinRoom(joinRoom.roomNo);
			OnTaskState(5);
		}
		else {
			TygemManager.getInstance().exitGameRoom();
			dlg_error(joinRoom.result);
		}

	}
	
	private void dlg_error(int result){
		// The message key comes from the result, so result 4 looks up "join_room_error_4".
		String	errorcode = "join_room_error_"+result;
		String message =  StringUtil.FindText(getActivity(),errorcode);
		String title = getString(R.string.alarm);
		String ok = getString(R.string.ok);
		showAlert(title, message, ok, null, null, this);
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

	@Override
	public void OnAlertClilck(DialogInterface dialog, int which, int btnType) {
		dialog.dismiss();
		// Only button type 1 reports state 4 and finishes the activity; other buttons just close
		// the dialog.
		if(btnType == 1){
			OnTaskState(4);
			getActivity().finish();
			
		}
	}
}
