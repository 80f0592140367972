/*
 * Takes a context but keeps nothing; the helper holds no state.
 */
package com.cyralin.youga.marrysecretary.util;

import android.content.Context;

/** Helper of the message screen. */
public class MessageHelper {

	public MessageHelper(Context context) {
	}
}
