package com.cyralin.youga.marrysecretary.swipeview;

/**
 * Fills the {@link SwipeMenu} of each new row of a {@link SwipeMenuListView}.
 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
