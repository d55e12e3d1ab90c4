/*
 * Callback contract through which native-side events and message-box requests reach Java
 * receivers.
 */
package com.cyvolio.android.util;

public interface NativeListener {
	
	public void onReceiveNativeData(int msgTag, Object msgData);
	public void onMessageBox(int msgTag, String confimMessage, int timeLimite, int maxBtnCount, Object data);

}
