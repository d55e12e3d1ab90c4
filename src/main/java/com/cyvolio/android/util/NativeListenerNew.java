/*
 * Callbacks for received messages, with or without header, length and error details.
 */
package com.cyvolio.android.util;

public interface NativeListenerNew
{
	public void OnReceivedMSG(int nTransID, String sHeader, int nDataLen, int nErrorID, Object body);
	public void OnReceived(int nTransID, Object body);
}
