/*
 * Java bridge to the NativeTygem native library, exposing static native calls plus a helper that
 * sends a command from a background thread.
 */
package com.cyvolio.android.util;

public class NativeTygem {
	
	static {
		// Runs once when the class is initialised, so the native methods are bound before any of
		// them is called.
		System.loadLibrary("NativeTygem");
	}
	
	/**
	 * Starts a new thread that sleeps a fixed 100 ms and then calls the native sendCommand. If the
	 * sleep is interrupted, the trace is printed and the command is still sent.
	 */
	public static void sendCommand(final int cmd, final Object aData, long delaytime) {
		Thread delayThread = new Thread(new Runnable() {

			@Override
			public void run() {
				
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				sendCommand(cmd, aData);
				
			}
		}) ;
		delayThread.start();
	}
	
	public static native void destory();
	public static native String getEncodingPassword();
	public static native boolean IsCanReMatch(int token);
	public static native String getEncodingMyPassword(String pw);
	public static native String getDecodingPassword(String pw);
	public static native byte[] gServerMode();
	public static native boolean isAdmin(int level, int token);
	public static native boolean isAliveSocket();
	public static native void sendCommand(int cmd, Object aData);
	public static native void sendConfirmMessage(int cmd, Object aData);
	public static native Object[] getUserList();
	public static native Object[] getRoomList();
	public static native int getLastSusun(int roomNo, int flag);

}
