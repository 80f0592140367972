/*
 * Timer tick that asks the activity's handler to show the remaining count (message 1), or to reset
 * the button once countdown reaches 0 (message 2), then decrements the count.
 */
package com.cyralin.youga.marrysecretary.activity;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final ForgetPasswdFirstActivity activity;

	CountdownTask(ForgetPasswdFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.countdown != 0) {
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.handler.sendEmptyMessage(2);
		}
		activity.countdown--;
	}
}
