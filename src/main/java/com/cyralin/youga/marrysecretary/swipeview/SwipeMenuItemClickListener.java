package com.cyralin.youga.marrysecretary.swipeview;

/**
 * Told when a revealed menu item is clicked: the row's position, its menu and the item's index.
 * Returning false closes the row's menu.
 */
public interface SwipeMenuItemClickListener {
	boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}
