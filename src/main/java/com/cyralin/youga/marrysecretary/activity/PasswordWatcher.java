/*
 * Only afterTextChanged does anything. It shows or hides the clear icon by the field's current
 * length, so typing, pasting and text set from code all update the icon the same way.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Shows the clear-password icon while the password field has text. */
class PasswordWatcher implements TextWatcher {
	final LoginActivity activity;

	PasswordWatcher(LoginActivity activity) {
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
			activity.passwordClear.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the icon gives up its space while the field is empty.
			activity.passwordClear.setVisibility(View.GONE);
		}
	}
}
