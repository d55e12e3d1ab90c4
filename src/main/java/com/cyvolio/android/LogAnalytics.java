/*
 * Entry points for session, page-view and event analytics, each guarded by the log_on flag, which
 * starts false.
 */
package com.cyvolio.android;

import android.content.Context;

import java.util.Map;

public class LogAnalytics {
	private boolean log_on = false;

	public void onStartSession(Context ctx) {
		if (log_on){
		}
	}

	public void onEndSession(Context ctx) {
		if (log_on){
		}
	}

	public void onPageview() {
		if (log_on){
		}
	}

	public void logEvent(String eventId, Map parameters) {
		if (log_on){
		}
	}
}
