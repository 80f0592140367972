package com.cyralin.youga.marrysecretary.swipeview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One row of a {@link SwipeMenuListView}: the adapter's row view, with the row's
 * {@link SwipeMenuView} just beyond its right edge. Swiping left slides both, revealing the menu.
 */
public class SwipeMenuLayout extends FrameLayout {
	private final SwipeMenuListView listView;
	private final SwipeMenu menu;
	private final SwipeMenuView menuView;
	private View contentView;
	private int position;
	private int swipeOffset;

	SwipeMenuLayout(SwipeMenuListView listView, View contentView, SwipeMenu menu) {
		super(listView.getContext());
		this.listView = listView;
		this.menu = menu;
		this.menuView = new SwipeMenuView(this, menu);
		addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(contentView);
	}

	void setContentView(View view) {
		if (contentView != null) {
			removeView(contentView);
		}
		contentView = view;
		ViewGroup.LayoutParams params = view.getLayoutParams();
		int height = params != null && params.height >= 0 ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
		addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		applyOffset();
	}

	public View getContentView() {
		return contentView;
	}

	public SwipeMenuView getMenuView() {
		return menuView;
	}

	public SwipeMenu getMenu() {
		return menu;
	}

	public int getPosition() {
		return position;
	}

	void setPosition(int position) {
		this.position = position;
	}

	/** how far (px) the row is slid left: 0 closed, the menu's width open */
	int getSwipeOffset() {
		return swipeOffset;
	}

	void setSwipeOffset(int offset) {
		swipeOffset = Math.max(0, Math.min(getMenuWidth(), offset));
		applyOffset();
	}

	int getMenuWidth() {
		int width = menuView.getMeasuredWidth();
		if (width == 0) {
			for (SwipeMenuItem item : menu.getMenuItems()) {
				width += item.getWidth();
			}
		}
		return width;
	}

	public void openMenu() {
		setSwipeOffset(getMenuWidth());
		listView.onMenuOpened(this);
	}

	public void closeMenu() {
		setSwipeOffset(0);
	}

	private void applyOffset() {
		contentView.setTranslationX(-swipeOffset);
		menuView.setTranslationX(-swipeOffset);
	}

	void onMenuItemClick(int index) {
		listView.onMenuItemClick(this, index);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
		int width = contentView.getMeasuredWidth();
		int height = contentView.getMeasuredHeight();
		menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		contentView.layout(0, 0, width, height);
		menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
	}
}
