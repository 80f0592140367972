package com.cyralin.youga.marrysecretary.util;

import android.content.Context;

/** Helper of the message screen. */
public class MessageHelper {

	private final Context context;

	public MessageHelper(Context context) {
		this.context = context;
	}
}
