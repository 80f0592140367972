package com.cyralin.youga.marrysecretary.wheelview;

/**
 * Told by a {@link WheelView} when its current item changes.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
