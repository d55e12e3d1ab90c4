/*
 * Loads the friend list on command 163. It asks the native layer with command 49 only while no
 * friends are cached, and keeps filtered copies in _friends, which getFriendList returns.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.data.NAMEUSER;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.ux.uxBaseActivity;

import java.util.ArrayList;

public class GetFriendListTask extends uxBaseTask {
	private ArrayList<NAMEUSER> _friends = null;

	public GetFriendListTask() {
		super(true);
		setCommand( 163 );
	}

	@Override
	public void execute(uxBaseActivity act) {
		super.execute(act);

		// A cached non-empty list skips the request and completes at once.
		if( _friends == null || _friends.size() < 1 )
		{
			showLoading();
			NativeTygem.sendCommand( 49, null );
		}
		else
		{
			OnTaskState( 5 );
		}
	}

	@Override
	public Object copyNativeData(Object data) {

		if( data != null && data.getClass().isArray() ) {
			NAMEUSER[] src = (NAMEUSER[])data;

			// The same list object is cleared and refilled, so references taken earlier from
			// getFriendList see the new contents.
			if( _friends == null ) {
				_friends = new ArrayList<NAMEUSER>();
			} else {
				_friends.clear();
			}

			for( NAMEUSER name : src ) {
				if( name.geuk == 254 || name.geuk == 255 ) {	// 254, 255 는 목록에서 제외
					continue;
				}

				_friends.add( name.copy() );
			}
		}

		// Non-array data returns the current list unchanged, which can be null.
		return _friends;
	}

	@Override
	public void onUpdateUI(Object data) {
		hideLoading();
		OnTaskState( 5 );
	}

	public ArrayList<NAMEUSER> getFriendList() {
		return _friends;
	}
}
