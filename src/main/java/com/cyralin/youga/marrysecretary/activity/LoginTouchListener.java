/*
 * Touch listener that returns true for every event, which marks each touch as consumed, so the
 * view's own touch handling never runs.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.MotionEvent;
import android.view.View;

class LoginTouchListener implements View.OnTouchListener {
	final LoginActivity activity;

	LoginTouchListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		return true;
	}
}
