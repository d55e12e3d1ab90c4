/*
 * Sends native command 38 with the value 1, where DbDataTask sends 11, and handles the same
 * command 154 reply. It keeps the copied CPKG_DB_DATA_RSP for get_dbData and reports state 5.
 * Other data reports 3 and leaves any earlier value in place.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.data.CPKG_DB_DATA_RSP;
import com.cyvolio.android.util.NativeTygem;
import com.cyvolio.android.ux.uxBaseActivity;

public class GameBetDbDataTask extends uxBaseTask {

	public GameBetDbDataTask() {
		super(true);
		setCommand(154);
	}
	/*DB DATA 전달 요청*/
	@Override
	public void execute(uxBaseActivity act) {
		super.execute(act);
		NativeTygem.sendCommand(38,Integer.valueOf(1));
	}
	
	@Override
	public void onUpdateUI(Object obj) {
		if( obj != null && (obj instanceof CPKG_DB_DATA_RSP) == true ) {
			_dbData = (CPKG_DB_DATA_RSP)obj;
			OnTaskState(5);
		}else {
			OnTaskState(3);
		}
	}
	public CPKG_DB_DATA_RSP get_dbData() {
		return _dbData;
	}

	@Override
	public Object copyNativeData(Object data) {
		CPKG_DB_DATA_RSP result = null;
		if( data != null && (data instanceof CPKG_DB_DATA_RSP) == true ) {
			CPKG_DB_DATA_RSP myInfo = (CPKG_DB_DATA_RSP)data;
			result = myInfo.copy();
		}
		return result;
	}

	private CPKG_DB_DATA_RSP _dbData = null;
}
