/*
 * Builds a horizontal row with one image view per menu item, in menu order, and reports a tap on
 * item i to the owning SwipeMenuLayout through onMenuItemClick(i), so a child's position is also
 * the index passed back.
 */
package com.cyralin.youga.marrysecretary.swipeview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The row of menu item views (child i is item i) shown to the right of a row's content.
 */
public class SwipeMenuView extends LinearLayout {
	private final SwipeMenuLayout layout;

	SwipeMenuView(SwipeMenuLayout layout, SwipeMenu menu) {
		super(menu.getContext());
		this.layout = layout;
		setOrientation(HORIZONTAL);
		for (int i = 0; i < menu.getMenuItems().size(); i++) {
			addView(createItemView(menu.getMenuItem(i), i));
		}
	}

	/**
	 * Each view fills the row's height and takes the item's own width; an icon of 0 leaves the
	 * image empty and shows only the background.
	 */
	private View createItemView(SwipeMenuItem item, final int index) {
		ImageView view = new ImageView(getContext());
		view.setScaleType(ImageView.ScaleType.CENTER);
		view.setBackground(item.getBackground());
		if (item.getIcon() != 0) {
			view.setImageResource(item.getIcon());
		}
		view.setLayoutParams(new LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				layout.onMenuItemClick(index);
			}
		});
		return view;
	}
}
