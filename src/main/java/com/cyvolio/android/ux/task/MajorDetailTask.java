/*
 * Requests bet details with command 45, keeps a copy of the CPK_MOB_BETINFO_RSP that arrives as
 * command 161, and reports state 5 once it is stored.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.data.CPK_MOB_BETINFO_RSP;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.ux.uxBaseActivity;

public class MajorDetailTask extends uxBaseTask {

	private CPK_MOB_BETINFO_RSP _detail = null;
	
	
	public MajorDetailTask() {
		super(true);
		setCommand(161);
	}

	@Override
	public void execute(uxBaseActivity act, Object data) {
		super.execute(act, data);
		NativeTygem.sendCommand(45, data);
	}
	
	@Override
	public void onUpdateUI(Object data) {
		if( data != null && data instanceof CPK_MOB_BETINFO_RSP ) {
			CPK_MOB_BETINFO_RSP detail = (CPK_MOB_BETINFO_RSP)data;
			set_detail(detail);			
			OnTaskState(5);
		}
	}

	@Override
	public Object copyNativeData(Object data) {
		if( data != null && data instanceof CPK_MOB_BETINFO_RSP ) {
			CPK_MOB_BETINFO_RSP detail = (CPK_MOB_BETINFO_RSP)data;
			return detail.copy();
		}
		return null;
	}

	
	/**
	 * Stores a copy under the object's lock, which get_detail shares; get_detail returns that
	 * stored copy itself.
	 */
	public synchronized void set_detail(CPK_MOB_BETINFO_RSP detail) {
		this._detail = detail.copy();		
	}
	
	public synchronized CPK_MOB_BETINFO_RSP get_detail() {
		return this._detail;
	}
}
