package com.cyralin.youga.marrysecretary.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: shows the items of a {@link WheelTextAdapter} around the current item
 * (in the middle row, between two lines). Dragging moves the current item one item per row
 * height travelled, a tap on another row makes it current. Cyclic wheels wrap around.
 * Listeners hear about changes of the current item and the start and end of each drag.
 */
public class WheelView extends LinearLayout {
	private static final float SIDE_ROW_ALPHA = 0.4f;

	private WheelTextAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private boolean cyclic = false;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final int touchSlop;
	private final Paint linePaint = new Paint();
	private float downY;
	private float lastY;
	private float offset;
	private boolean scrolling;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		linePaint.setColor(0xFFCCCCCC);
		linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
	}

	public void setViewAdapter(WheelTextAdapter adapter) {
		this.viewAdapter = adapter;
		removeAllViews();
		rebuild();
	}

	/** the number of rows shown is visibleItems rounded up to an odd number (the current one in the middle) */
	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuild();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** makes index current (wrapped around on a cyclic wheel, ignored out of range otherwise) */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			rebuild();
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int rowCount() {
		return (visibleItems / 2) * 2 + 1;
	}

	/** fills the rows with the items around the current one */
	private void rebuild() {
		if (viewAdapter == null) {
			removeAllViews();
			return;
		}
		int count = viewAdapter.getItemsCount();
		int rows = rowCount();
		int half = rows / 2;
		while (getChildCount() > rows) {
			removeViewAt(getChildCount() - 1);
		}
		for (int r = 0; r < rows; r++) {
			int index = currentItem - half + r;
			boolean valid = count > 0;
			if (valid) {
				if (cyclic) {
					index = ((index % count) + count) % count;
				} else {
					valid = index >= 0 && index < count;
				}
			}
			View convert = r < getChildCount() ? getChildAt(r) : null;
			View row = valid ? viewAdapter.getItem(index, convert, this) : viewAdapter.getEmptyItem(convert, this);
			if (row != convert) {
				if (convert != null) {
					removeViewAt(r);
				}
				if (row.getLayoutParams() == null) {
					addView(row, r, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				} else {
					addView(row, r);
				}
			}
			row.setAlpha(r == half ? 1f : SIDE_ROW_ALPHA);
		}
	}

	private int getItemHeight() {
		int rows = rowCount();
		if (getChildCount() == rows && getChildAt(rows / 2).getHeight() > 0) {
			return getChildAt(rows / 2).getHeight();
		}
		return getHeight() / rows;
	}

	/** moves the current item by delta items (finger down = earlier items) */
	private void moveBy(int delta) {
		if (viewAdapter == null) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		int index = currentItem + delta;
		if (!cyclic) {
			index = Math.max(0, Math.min(count - 1, index));
		}
		setCurrentItem(index);
	}

	private void notifyScrollingStarted() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
	}

	private void notifyScrollingFinished() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// the rows are only pictures: the wheel handles every touch itself
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		float y = event.getY();
		int itemHeight = getItemHeight();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			lastY = y;
			offset = 0;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling) {
				if (Math.abs(y - downY) < touchSlop) {
					break;
				}
				scrolling = true;
				notifyScrollingStarted();
			}
			offset += y - lastY;
			lastY = y;
			if (itemHeight > 0) {
				while (offset >= itemHeight) {
					offset -= itemHeight;
					moveBy(-1);
				}
				while (offset <= -itemHeight) {
					offset += itemHeight;
					moveBy(1);
				}
			}
			scrollTo(0, -(int) offset);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scrolling) {
				scrolling = false;
				if (offset > itemHeight / 2f) {
					moveBy(-1);
				} else if (offset < -itemHeight / 2f) {
					moveBy(1);
				}
				offset = 0;
				scrollTo(0, 0);
				notifyScrollingFinished();
			} else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP && itemHeight > 0) {
				// a tap on a row above or below the middle one selects it
				int top = getChildCount() > 0 ? getChildAt(0).getTop() : 0;
				int row = (int) ((y - top) / itemHeight);
				int delta = row - rowCount() / 2;
				if (row >= 0 && row < rowCount() && delta != 0) {
					notifyScrollingStarted();
					moveBy(delta);
					notifyScrollingFinished();
				}
			}
			break;
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int rows = rowCount();
		if (getChildCount() != rows) {
			return;
		}
		// two lines around the middle row, fixed while the rows move
		View middle = getChildAt(rows / 2);
		float top = middle.getTop() + getScrollY();
		float bottom = middle.getBottom() + getScrollY();
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
	}
}
