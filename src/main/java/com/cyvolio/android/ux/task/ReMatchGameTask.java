/*
 * On execute, offers a return to a halted game room or, when there is none, to a reserved room,
 * using room numbers from TygemManager. The alert carries id 1055 or 1056, and OnAlertClilck uses
 * that id to pick the room and show type. A negative press clears the stored number to -1, and any
 * other press opens SceneGameRoom with JOIN_ROOM and SHOW_TYPE extras.
 */
package com.cyvolio.android.ux.task;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyvolio.android.R;
import com.cyvolio.android.TygemManager;
import com.cyvolio.android.ux.uxBaseActivity;
import com.cyvolio.android.ux.SceneGameRoom;

public class ReMatchGameTask extends uxBaseTask implements OnAlertClickListener 
{
	/**
	 * Set in execute and read back in OnAlertClilck, so execute must run before any alert press is
	 * handled.
	 */
	private int _haltRoomNo = 0; 
	private int _reserverRoomNo = 0;
	
	public ReMatchGameTask() { super(false); }

	@Override
	public void onUpdateUI(Object data){ }

	public void execute(uxBaseActivity act) 
	{
		super.execute(act);
		
		_haltRoomNo = TygemManager.getInstance().get_haltRoomNo();
		
		// When neither number is positive, no alert is shown and the task does nothing further
		// here.
		if ( _haltRoomNo > 0 )
		{
			showAlertGame(1055, _haltRoomNo);
		}
		else
		{
			_reserverRoomNo = TygemManager.getInstance().get_reservedRoomNo();
			
			if ( _reserverRoomNo > 0 )
			{
				showAlertGame(1056, _reserverRoomNo );
			}
		}
	}
	
	private void showAlertGame(int mode, int haltRoomNo)
	{	
		final String title = getString(R.string.alarm);
		final String positive = getString(R.string.ok);
		final String negative = getString(R.string.close);
		final String message = String.format( getString( (mode == 1055)? R.string.IDS_HALTGAME_Q : R.string.IDS_MOVE_ROOM), haltRoomNo );
		
		// a halted game offers no close button
		if ( mode == 1055 )
			showAlert(mode, title, message, positive, null, null, this);
		else
			showAlert(mode, title, message, positive, null, negative, this);
	}

	@Override
	public void onUpdateUI(int cmd, Object data) { }

	@Override
	public Object copyNativeData(int cmd, Object data)
	{
		Short rType = null;
		
		if ( data != null && data instanceof Short )
		{
			Short val = (Short)(data);
			rType = new Short(val.shortValue());
		}
		
		return ( rType != null)? rType : null;
	}
	
	@Override
	public Object copyNativeData(Object data) { return null; }

	@Override
	public void OnAlertClilck(DialogInterface dialog, int which, int btnType)
	{
        dialog.dismiss();

        // Defaults used when the id matches neither alert or a non-positive, non-negative button
        // arrives: show type 4 and room 0.
        int showType = 4;
        Short _u16RoomNo = 0;

		if ( which == 1055 )
		{
			if ( btnType == OnAlertClickListener.UXALERT_POSITIVE_CLICK )
			{
				showType = 4;
				// Narrowing to short keeps only the low 16 bits, so room 70000 would travel as
				// 4464.
				_u16RoomNo = (short) _haltRoomNo;
			}
			
			if ( btnType == OnAlertClickListener.UXALERT_NEGATIVE_CLICK )
			{
				TygemManager.getInstance().set_haltRoomNo(-1);
				return;
			}
		}
		else if (which == 1056)
		{
			if ( btnType == OnAlertClickListener.UXALERT_POSITIVE_CLICK )
			{
				showType = 5;
				_u16RoomNo = (short) _reserverRoomNo;
			}
			
			if ( btnType == OnAlertClickListener.UXALERT_NEGATIVE_CLICK )
			{
				TygemManager.getInstance().set_reservedRoomNo(-1);
				return;
			}
		}

		// REORDER_TO_FRONT brings an already running SceneGameRoom forward instead of stacking a
		// new one.
		Intent intent = new Intent(getActivity(), SceneGameRoom.class);
		intent.putExtra("JOIN_ROOM", _u16RoomNo.intValue());
		intent.putExtra("SHOW_TYPE", showType);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		getActivity().startActivity(intent);
	}
}
