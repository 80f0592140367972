/*
 * Lets a background login step show a toast: it sets activity.message, then posts what 1. Every
 * other code is ignored.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** Shows the login reply's message (what 1) on the main thread. */
class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// message is read when the handler runs, not when the message was posted, so a later
			// write made before delivery is the text that shows.
			Toast.makeText(activity, activity.message, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
