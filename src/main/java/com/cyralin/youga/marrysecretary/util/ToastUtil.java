/*
 * Gathers small helpers: a short toast, a phone check, and error logging under the ToastUtil tag.
 */
package com.cyralin.youga.marrysecretary.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class ToastUtil {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** An 11-digit mobile number starting with 1. */
	public static boolean isValidPhone(String phone) {
		// matches needs the whole string, so only a 1 followed by exactly ten digits passes;
		// spaces or a prefix fail, and null gives false.
		return phone != null && phone.matches("1\\d{10}");
	}

	public static void logError(Exception e) {
		Log.e("ToastUtil", "background task failed", e);
	}
}
