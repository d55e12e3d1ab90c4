package com.cyvolio.android;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the CPU awake for a while when a push message arrives, so that its handling finishes.
 */
public class PushWakeLock {
	private static final long CPU_WAKE_MS = 10 * 1000L;
	private static PowerManager.WakeLock sCpuWakeLock;

	/**
	 * Takes a partial wake lock; it lapses by itself after CPU_WAKE_MS. A new message renews it.
	 */
	public static synchronized void acquireCpuWakeLock(Context context) {
		if (sCpuWakeLock == null) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			sCpuWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PushWakeLock:cpu");
			sCpuWakeLock.setReferenceCounted(false);
		}
		sCpuWakeLock.acquire(CPU_WAKE_MS);
	}
}
