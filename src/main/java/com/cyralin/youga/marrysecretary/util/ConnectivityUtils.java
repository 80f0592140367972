/*
 * True when NetworkUtil reports any connected active network, of whatever type.
 */
package com.cyralin.youga.marrysecretary.util;

import android.content.Context;

public class ConnectivityUtils {

	public static boolean isConnected(Context context) {
		return NetworkUtil.getNetworkType(context) != -1;
	}
}
