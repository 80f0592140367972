/*
 * Runnable body that calls activity.resetPassword with the reset endpoint, the username extra
 * passed on by CheckCodeTask, and the new password typed into passwordSecond. An IOException is
 * only printed.
 */
package com.cyralin.youga.marrysecretary.activity;

import java.io.IOException;

class FindPasswordRunnable implements Runnable {
	final ForgetPasswdSecondActivity activity;

	FindPasswordRunnable(ForgetPasswdSecondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.resetPassword(
					activity,
					"https://api.example/index.php?g=cgapib&m=register&a=findpassword&token=YOUR_API_TOKEN",
					activity.getIntent().getExtras()
							.getString("username"), activity.passwordSecond
							.getText().toString());
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
}
