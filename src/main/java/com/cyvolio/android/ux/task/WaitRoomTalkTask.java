/*
 * Sends its request to the native layer as command 4 under registered command 104. copyNativeData
 * copies incoming CPK_TALK_IND objects, and onUpdateUI keeps the latest one for get_talk.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.data.CPK_TALK_IND;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.ux.uxBaseActivity;

public class WaitRoomTalkTask extends uxBaseTask {
	/**
	 * Null until onUpdateUI first receives a CPK_TALK_IND; each later one replaces it.
	 */
	private CPK_TALK_IND _talk = null;

	public WaitRoomTalkTask() {
		super(true);
		this.setCommand(104);
	}

	@Override
	public void execute(uxBaseActivity act, Object data) {
		super.execute(act, data);
		NativeTygem.sendCommand(4, data);
	}
	
	@Override
	public void onUpdateUI(Object data) {
		if (null != data && data instanceof CPK_TALK_IND) {
			_talk = (CPK_TALK_IND) data;
			OnTaskState(5);
		}
	}

	public CPK_TALK_IND get_talk() {
		return _talk;
	}

	@Override
	public Object copyNativeData(Object data) {
		CPK_TALK_IND rsp = null;
		if (null != data && data instanceof CPK_TALK_IND) {
			CPK_TALK_IND obj = (CPK_TALK_IND) data;
			rsp = obj.copy();
		}
		return rsp;
	}

}
