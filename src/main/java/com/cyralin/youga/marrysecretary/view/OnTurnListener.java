package com.cyralin.youga.marrysecretary.view;

/**
 * Told by {@link PullScrollView} when its header was pulled down far enough.
 */
public interface OnTurnListener {
	void onTurn();
}
