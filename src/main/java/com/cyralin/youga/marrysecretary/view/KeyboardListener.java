/*
 * Callback with the open state and the heights before and after the change.
 */
package com.cyralin.youga.marrysecretary.view;

/**
 * Told by {@link InputMethodRelativeLayout} when the soft keyboard opens or closes.
 */
public interface KeyboardListener {
	void onKeyboardVisibilityChanged(boolean isOpen, int oldHeight, int newHeight);
}
