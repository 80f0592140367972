/*
 * Asks ConnectivityManager for the active network and returns its type; a missing service, no
 * active network or a network not yet connected all give -1.
 */
package com.cyralin.youga.marrysecretary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's network state. */
public class NetworkUtil {

	/** The type of the active network (ConnectivityManager.TYPE_*), or -1 when offline. */
	public static int getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		return info.getType();
	}
}
