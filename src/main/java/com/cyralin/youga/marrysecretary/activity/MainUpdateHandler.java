/*
 * Shows MainActivity's update dialog for every message it handles, ignoring what and arguments, on
 * the handler's thread.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.Handler;
import android.os.Message;

class MainUpdateHandler extends Handler {
	final MainActivity activity;

	MainUpdateHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.showUpdateDialog();
	}
}
