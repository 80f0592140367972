/*
 * The header is never added as a child view. It is measured in onMeasure, bound and laid out by
 * refreshHeader after every layout and scroll, and drawn by hand in dispatchDraw over the rows.
 * Since it is not a real child, dispatchTouchEvent takes the whole gesture that starts on it. The
 * list registers itself as its own scroll listener, so another setOnScrollListener call would
 * replace it and stop the updates on scroll.
 */
package com.cyralin.youga.marrysecretary.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the first visible group pinned at its top. The
 * header view comes from {@link ItemCallback#getItemView()} and is bound with
 * {@link ItemCallback#onBindItem(View, int)} to the group it stands for; the next group's row
 * pushes it up when it reaches it. Touches on the pinned header are kept from the rows under it.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

	private ItemCallback headerCallback;
	private View headerView;
	private boolean headerShown;
	private int headerWidth;
	private int headerHeight;
	/**
	 * Set on ACTION_DOWN when the press falls inside the header shown; while it is set, every
	 * event of the gesture is consumed.
	 */
	private boolean touchOnHeader;

	public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setFadingEdgeLength(0);
		setOnScrollListener(this);
	}

	/** Sets who builds and binds the pinned header. */
	public void setOnHeaderUpdateListener(ItemCallback callback) {
		headerCallback = callback;
		// callback must not be null. refreshHeader measures the view right after binding it, so
		// the header shows before the requested layout runs.
		headerView = callback.getItemView();
		requestLayout();
		refreshHeader();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureHeader();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		refreshHeader();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Drawn after the rows so it covers them. The canvas is moved to the header's laid-out
		// corner and clipped to its size, then restored so later drawing is not offset.
		if (headerView != null && headerShown) {
			int saved = canvas.save();
			canvas.translate(headerView.getLeft(), headerView.getTop());
			canvas.clipRect(0, 0, headerView.getWidth(), headerView.getHeight());
			headerView.draw(canvas);
			canvas.restoreToCount(saved);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			touchOnHeader = headerView != null && headerShown
					&& ev.getY() >= headerView.getTop() && ev.getY() <= headerView.getBottom()
					&& ev.getX() >= headerView.getLeft() && ev.getX() <= headerView.getRight();
		}
		if (touchOnHeader) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				touchOnHeader = false;
			}
			// Consuming the rest of the gesture, up to UP or CANCEL, keeps the list from scrolling
			// or clicking the rows under the header.
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// An empty list skips the update; when no group is found, refreshHeader hides the header
		// itself.
		if (totalItemCount > 0) {
			refreshHeader();
		}
	}

	private void measureHeader() {
		if (headerView == null) {
			return;
		}
		ViewGroup.LayoutParams lp = headerView.getLayoutParams();
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		// A positive layout height is used exactly; wrap and match, both negative constants, let
		// the header take its natural height. The width is always the list's inner width, never
		// below 0.
		int heightSpec = lp != null && lp.height > 0
				? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		headerView.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY), heightSpec);
		headerWidth = headerView.getMeasuredWidth();
		headerHeight = headerView.getMeasuredHeight();
	}

	/** Binds the header to the first visible group and places it; hides it when there is none. */
	protected void refreshHeader() {
		if (headerView == null || headerCallback == null) {
			return;
		}
		ExpandableListAdapter adapter = getExpandableListAdapter();
		int firstVisiblePos = getFirstVisiblePosition();
		// A position that is not a list item packs to a group of -1, which the check below treats
		// as no group.
		int groupPos = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
		if (adapter == null || groupPos < 0 || groupPos >= adapter.getGroupCount()) {
			if (headerShown) {
				headerShown = false;
				invalidate();
			}
			return;
		}
		headerCallback.onBindItem(headerView, groupPos);
		measureHeader();

		// the next group's row pushes the header up
		int offset = 0;
		int nextGroupPos = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos + 1));
		// The header is pushed only when the next row starts the next group. For example, a header
		// 60 px tall and that row's top at 40 give an offset of -20, so the header sits 20 px
		// above the top padding and is partly out of view.
		if (nextGroupPos == groupPos + 1) {
			// getChildAt counts visible rows only, so index 1 is the row at firstVisiblePos + 1.
			View next = getChildAt(1);
			if (next != null && next.getTop() < headerHeight) {
				offset = next.getTop() - headerHeight;
			}
		}
		int left = getPaddingLeft();
		int top = getPaddingTop() + offset;
		headerView.layout(left, top, left + headerWidth, top + headerHeight);
		headerShown = true;
		invalidate();
	}
}
