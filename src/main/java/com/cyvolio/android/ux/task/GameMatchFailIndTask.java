/*
 * Shows an alert when a command 70 packet of type CPKG_MATCH_FAIL_IND arrives, and puts the task
 * in state 3 once the user presses the alert's button. The message text is looked up by a key
 * built from the packet's mode.
 */
package com.cyvolio.android.ux.task;

import android.content.DialogInterface;

import com.cyvolio.android.R;
import com.cyvolio.android.data.CPKG_MATCH_FAIL_IND;
import com.cyvolio.android.util.StringUtil;

public class GameMatchFailIndTask extends uxBaseTask implements OnAlertClickListener {
	private final String MATCH_FAIL_MODE = "game_match_fail_";

	public GameMatchFailIndTask() {
		super(true);
		setCommand( 70 );
	}

	@Override
	public void onUpdateUI(Object data) {
		if( data != null && data instanceof CPKG_MATCH_FAIL_IND ) {
			CPKG_MATCH_FAIL_IND info = (CPKG_MATCH_FAIL_IND)data;
			
			// The key is the prefix plus the mode, so mode 2 looks up "game_match_fail_2".
			String content = StringUtil.FindText( getActivity(), MATCH_FAIL_MODE+info.mode );
			
			// Only one button label is passed, and this task is the click listener.
			showAlert( getString( R.string.alarm ), content, getString( R.string.roomexit ), null, null, this);
		}
	}
	
	@Override
	public Object copyNativeData(Object data) {
		CPKG_MATCH_FAIL_IND fail = null;
		if( data != null && data instanceof CPKG_MATCH_FAIL_IND ) {
			CPKG_MATCH_FAIL_IND info = (CPKG_MATCH_FAIL_IND)data;
			fail = info.copy();
		}
		return fail;
	}

	@Override
	public void OnAlertClilck(DialogInterface dialog, int which, int btnType) {
		OnTaskState( 3 );
	}
}
