package com.cyvolio.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of the active network: a ConnectivityManager.TYPE_* value, -1 when there is no active
 * network and -2 when it is not connected.
 */
public class NetworkUtil {
	public static int getType(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = (cm == null) ? null : cm.getActiveNetworkInfo();
		if (info == null) {
			return -1;
		}
		return info.isConnected() ? info.getType() : -2;
	}
}
