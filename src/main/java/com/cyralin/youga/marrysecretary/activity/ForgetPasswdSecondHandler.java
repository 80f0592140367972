/*
 * Shows the activity's message field as a toast when message 2 arrives and ignores other codes, so
 * message must be set before code 2 is posted.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ForgetPasswdSecondHandler extends Handler {
	final ForgetPasswdSecondActivity activity;

	ForgetPasswdSecondHandler(ForgetPasswdSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			Toast.makeText(activity, activity.message, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
