/*
 * Stores strings in one private SharedPreferences file, keeping each timed value's expiry beside
 * it as epoch milliseconds under the key plus "#expires". read treats a missing or zero expiry as
 * no limit and deletes an expired pair when it finds one, so expiry is lazy. Every write commits
 * synchronously.
 */
package com.cyralin.youga.marrysecretary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A small key/value string cache kept on the device, each value with an optional time to live in seconds,
 * so that screens can show their last data when offline.
 */
public class CacheStore {

	private static final String FILE = "cache_store";
	private static final String EXPIRES = "#expires";

	private final SharedPreferences prefs;

	private CacheStore(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	public static CacheStore getInstance(Context context) {
		return new CacheStore(context);
	}

	public static void clear(Context context) {
		getInstance(context).prefs.edit().clear().commit();
	}

	/** The value kept under key, or null if there is none or it has expired. */
	public String read(String key) {
		long expires = prefs.getLong(key + EXPIRES, 0);
		if (expires != 0 && expires < System.currentTimeMillis()) {
			prefs.edit().remove(key).remove(key + EXPIRES).commit();
			return null;
		}
		return prefs.getString(key, null);
	}

	/** Keeps value under key with no time limit. */
	public void put(String key, String value) {
		// Removing the expiry key makes a value that once had a limit permanent.
		prefs.edit().putString(key, value).remove(key + EXPIRES).commit();
	}

	/** Keeps value under key for ttlSeconds. */
	public void put(String key, String value, int ttlSeconds) {
		// The multiplication is done in long, so large lifetimes don't overflow; a ttl of 60
		// stores now plus 60000.
		prefs.edit().putString(key, value)
				.putLong(key + EXPIRES, System.currentTimeMillis() + ttlSeconds * 1000L).commit();
	}
}
