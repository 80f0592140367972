/*
 * Reads and writes the guide and login flags in the private "login_state" preferences. The readers
 * default to false when a flag is unset, and putBoolean commits, so the value is written before it
 * returns.
 */
package com.cyralin.youga.marrysecretary.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The flags of the welcome guide and of the login. */
public class LoginUtil {

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("login_state", Context.MODE_PRIVATE);
	}

	public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	/** The guide has been passed once the login screen has opened. */
	public static boolean isWelcomed(SharedPreferences preferences) {
		return preferences.getBoolean("IS_FIRST", false);
	}

	public static boolean isLoggedIn(SharedPreferences preferences) {
		return preferences.getBoolean("IS_LOGIN", false);
	}
}
