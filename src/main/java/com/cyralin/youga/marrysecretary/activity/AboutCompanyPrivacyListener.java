/*
 * Click handler that opens the privacy protection screen, started from the held
 * AboutCompanyActivity so it sits on top of that activity in the back stack.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.view.View;

class AboutCompanyPrivacyListener implements View.OnClickListener {
	final AboutCompanyActivity activity;

	AboutCompanyPrivacyListener(AboutCompanyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity, PrivacyProtectionActivity.class);
		activity.startActivity(intent);
	}
}
