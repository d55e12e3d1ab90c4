/*
 * Requests the memo list with command 47 on execute. On command 150 it ends in state 5 when data
 * arrived, or state 3 when it didn't.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.ux.uxBaseActivity;

public class GetUserMemoListTask extends uxBaseTask {

	public GetUserMemoListTask() {
		super(true);
		setCommand( 150 );
	}

	@Override
	public void execute(uxBaseActivity act) {
		super.execute(act);
		NativeTygem.sendCommand(47, null);
	}

	@Override
	public void onUpdateUI(Object data) {
		if( data != null ) {
			OnTaskState( 5 );
		} else {
			OnTaskState( 3 );
		}
	}

	@Override
	public Object copyNativeData(Object data) {
		if( data != null ) {
			// Only a non-null marker is kept, not the memo data itself.
			return Integer.valueOf(0);
		}
		return null;
	}

}
