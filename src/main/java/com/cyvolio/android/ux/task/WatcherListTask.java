/*
 * Gathers room numbers from command 3 game info into a set that getUpdateRooms drains, while
 * command 8 reports state 5. Both sides lock the set, so adding and draining never interleave.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.data.CGAME_INFO;
import com.cyvolio.android.ux.uxBaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class WatcherListTask extends uxBaseTask {
	/**
	 * A room number repeated between drains is kept once.
	 */
	private Set<Short> _updateRooms = null;

	public WatcherListTask() {
		super(true);
		setCommand(3, 8);
		setWithCommand(true);
		_updateRooms = new HashSet<Short>();
	}

	@Override
	public void execute(uxBaseActivity act, Object data) {
		super.execute(act, data);
	}

	@Override
	public void onUpdateUI(Object data) {

	}

	@Override
	public void onUpdateUI(int command, Object data) {
		if (8 == command)
			OnTaskState(5);
	}

	@Override
	public Object copyNativeData(int command, Object data) {
		if (3 == command) {
			synchronized (_updateRooms) {
				if (null != data && data instanceof CGAME_INFO) {
					CGAME_INFO obj = (CGAME_INFO) data;
					// only rooms that support PBT are collected for update
					if (obj.isSupportPBTRoom()) {
						_updateRooms.add(new Short(obj.bangNo));
					}
				}
			}
		}
		return null;
	}

	@Override
	public Object copyNativeData(Object data) {
		return null;
	}

	public ArrayList<Short> getUpdateRooms() {
		ArrayList<Short> rtn;
		synchronized (_updateRooms) {
			rtn = new ArrayList<Short>(_updateRooms.size());
			rtn.addAll(_updateRooms);
			// Clearing inside the same lock means each room is handed out by one call only. When
			// nothing was collected, an empty list is returned.
			_updateRooms.clear();
		}

		return rtn;
	}

}
