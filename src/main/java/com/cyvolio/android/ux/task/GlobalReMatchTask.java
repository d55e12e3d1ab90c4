/*
 * Records room numbers from commands 1055 and 1056 in TygemManager; nothing happens in onUpdateUI.
 */
package com.cyvolio.android.ux.task;

import com.cyvolio.android.TygemManager;

/**
 * 1055 : 중단한 방 번호를 저장
 * 1056 : 예약한 방 번호를 저장
 */
public class GlobalReMatchTask extends uxBaseTask {

	public GlobalReMatchTask() {
		super(true);
		setCommand( 1055, 1056 );
		setWithCommand(true);
	}

	@Override
	public void onUpdateUI(Object data) {

	}

	@Override
	public Object copyNativeData(Object data) {
		return null;
	}

	@Override
	public Object copyNativeData(int cmd, Object data) {
		Short dataShort = null;
		
		// Data that is not a Short leaves both room numbers unchanged and returns null; any other
		// command with a Short is returned without being stored.
		if( data != null && data instanceof Short ){
			dataShort = (Short)data;
			
			if( cmd == 1055 ) { // 중단
				TygemManager.getInstance().set_haltRoomNo( dataShort );				
			} else if( cmd == 1056 ) { // 예약
				TygemManager.getInstance().set_reservedRoomNo( dataShort );
			}
			
			// 반환 값은 전달된 값으로 그래도 전달
			dataShort = new Short( dataShort );
		}
		
		return dataShort;
	}
}
