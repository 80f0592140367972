package com.cyralin.youga.marrysecretary.wheelview;

/**
 * Told by a {@link WheelView} when the user starts and stops dragging it.
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
