/*
 * Single-method callback; checked carries the state after the switch.
 */
package com.cyralin.youga.marrysecretary.view;

/**
 * Told by {@link ToggleButton} when a click switches it.
 */
public interface CheckedChangeListener {
	void onCheckedChanged(boolean checked);
}
