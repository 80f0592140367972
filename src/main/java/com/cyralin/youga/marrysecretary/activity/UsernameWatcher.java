/*
 * Toggles the clear icon of LoginActivity after every edit of the username text, so the icon
 * follows the text however it changed.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Shows the clear-username icon while the username field has text. */
class UsernameWatcher implements TextWatcher {
	final LoginActivity activity;

	UsernameWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			activity.usernameClear.setVisibility(View.VISIBLE);
		} else {
			// GONE, not INVISIBLE, so the layout gives back the icon's space while the field is
			// empty.
			activity.usernameClear.setVisibility(View.GONE);
		}
	}
}
