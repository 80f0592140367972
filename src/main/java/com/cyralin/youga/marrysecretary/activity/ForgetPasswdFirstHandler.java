/*
 * Applies countdown, button and toast updates to ForgetPasswdFirstActivity according to the
 * message code it receives, such as the ticks posted by CountdownTask.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;

class ForgetPasswdFirstHandler extends Handler {
	final ForgetPasswdFirstActivity activity;

	ForgetPasswdFirstHandler(ForgetPasswdFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Message 1 shows the remaining seconds plus get_codeagain on a grey, disabled button.
		// Message 2 ends the countdown and restores the enabled button. Message 3 shows the
		// activity's toastText.
		switch (msg.what) {
		case 1:
			activity.getCodeButton.setText(String.valueOf(activity.countdown)
					+ activity.getResources().getString(
							R.string.get_codeagain));
			activity.getCodeButton.setTextColor(activity.getResources()
					.getColor(R.color.main_context_gray));
			activity.getCodeButton
					.setBackgroundResource(R.drawable.dialog_cancel);
			activity.getCodeButton.setEnabled(false);
			break;
		case 2:
			// Resetting to 120 prepares the next countdown; because the Timer is cancelled here
			// and cannot be reused, a new Timer has to be created to tick again.
			activity.countdown = 120;
			activity.canSend = false;
			activity.timer.cancel();
			activity.getCodeButton.setText(activity.getResources().getString(
					R.string.register_getcode));
			activity.getCodeButton.setTextColor(activity.getResources()
					.getColor(R.color.white));
			activity.getCodeButton
					.setBackgroundResource(R.drawable.dialog_ok);
			activity.getCodeButton.setEnabled(true);
			break;
		case 3:
			Toast.makeText(activity, activity.toastText, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
