/*
 * Watches its own size changes and reports a drop or rise in height larger than a quarter of the
 * screen height as the keyboard opening or closing, passing the old and new heights. Only a window
 * that resizes for the keyboard produces such changes.
 */
package com.cyralin.youga.marrysecretary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout (the root of a window that resizes for the soft keyboard) that tells its
 * {@link KeyboardListener} when its height shrinks a lot (keyboard opened) or grows back
 * (keyboard closed).
 */
public class InputMethodRelativeLayout extends RelativeLayout {
	private KeyboardListener keyboardListener;

	public InputMethodRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSizeChangedListenner(KeyboardListener listener) {
		this.keyboardListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// the first layout (oldh == 0) and width changes (rotation) are not keyboard moves
		if (keyboardListener == null || oldh == 0 || w != oldw) {
			return;
		}
		// a keyboard takes at least a quarter of the screen
		int threshold = getResources().getDisplayMetrics().heightPixels / 4;
		// Example: a 1920 px screen gives 480, so going from 1800 to 1000 (a drop of 800) reports
		// open, and a change under 480 reports nothing.
		if (oldh - h > threshold) {
			keyboardListener.onKeyboardVisibilityChanged(true, oldh, h);
		} else if (h - oldh > threshold) {
			keyboardListener.onKeyboardVisibilityChanged(false, oldh, h);
		}
	}
}
