/*
 * Handles the guide's enter button: it opens the login screen and finishes the guide, so pressing
 * back from login does not return to it.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.view.View;

/** Leaves the guide for the login screen, which marks the guide as seen. */
class WelcomeEnterClickListener implements View.OnClickListener {
	final WelcomeActivity activity;

	WelcomeEnterClickListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
		activity.finish();
	}
}
