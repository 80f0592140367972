/*
 * Stand-in for the Android-PullToRefresh library's PullToRefreshBase: a vertical LinearLayout around a
 * scrolling view (see PullToRefreshListView) with a start loading layout (shown above the first item
 * when pulling down) and an end loading layout (shown below the view when pulling up).
 *
 * How a refresh starts (only when the mode allows that end and no refresh is running):
 *   - pullDown(): as if the user pulled the start down and let go: the start layout shows its
 *     refreshing label and the listener's onPullDownToRefresh(this) is called. Returns whether it started.
 *   - pullUp(): the same at the end, calling the listener's onPullUpToRefresh(this). Only in Mode.BOTH.
 *   - a touch drag on the view: dragging down at the top (or up at the bottom) shows the pull label,
 *     past 64dp the release label; letting go there refreshes as above, letting go short of it doesn't.
 * setRefreshing(boolean) only shows the start layout refreshing (it calls no listener: its caller
 * starts the load itself). onRefreshComplete() ends any refresh and puts both layouts back at rest.
 * isRefreshing() and getMode() read the state.
 * Labels: getLoadingLayoutProxy() sets them on both layouts,
 * getLoadingLayoutProxy(start, end) on the chosen ones.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase extends LinearLayout {

    /** Which ends of the view can be pulled: the start only, or start and end. */
    public enum Mode {
        /**
         * The library's Mode also has DISABLED, PULL_FROM_END and MANUAL_REFRESH_ONLY.
         */
        PULL_FROM_START, BOTH
    }

    /** Told when the view is pulled down from its start or up from its end. */
    public interface OnRefreshListener2 {
        void onPullDownToRefresh(PullToRefreshBase refreshView);

        void onPullUpToRefresh(PullToRefreshBase refreshView);
    }

    /** Told when the last item of the view comes into view. */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    final LoadingLayout startLayout;
    final LoadingLayout endLayout;
    private final View refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2 refreshListener;
    private boolean refreshing;
    private final int touchSlop;
    private final float releaseDistance;
    private float downY;
    private LoadingLayout pulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The library moves the view by about half the drag and shows the release label once the
        // pull passes the loading layout's own height; here nothing moves, and the threshold is a
        // fixed 64dp.
        releaseDistance = 64 * getResources().getDisplayMetrics().density;
        startLayout = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新…");
        endLayout = new LoadingLayout(context, "上拉加载更多", "松开加载更多", "正在加载…");
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(endLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Makes the scrolling view; the subclass puts startLayout at its top. */
    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view shows its very start, so that a pull down can begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the view shows its very end, so that a pull up can begin. */
    protected abstract boolean isReadyForPullEnd();

    public View getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener2 listener) {
        refreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /** The proxy for the start layout, the end layout, or both. */
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        if (includeStart && includeEnd) {
            return new LoadingLayoutProxy(startLayout, endLayout);
        } else if (includeStart) {
            return new LoadingLayoutProxy(startLayout);
        } else if (includeEnd) {
            return new LoadingLayoutProxy(endLayout);
        }
        return new LoadingLayoutProxy();
    }

    public boolean pullDown() {
        return startRefresh(startLayout);
    }

    public boolean pullUp() {
        return startRefresh(endLayout);
    }

    /** Shows the start layout refreshing; doScroll also brings the view back to its start. */
    public void setRefreshing(boolean doScroll) {
        refreshing = true;
        endLayout.setState(LoadingLayout.RESET);
        startLayout.setState(LoadingLayout.REFRESHING);
        if (doScroll) {
            scrollToStart();
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        pulling = null;
        startLayout.setState(LoadingLayout.RESET);
        endLayout.setState(LoadingLayout.RESET);
    }

    protected abstract void scrollToStart();

    private boolean allows(LoadingLayout layout) {
        return layout == startLayout || mode == Mode.BOTH;
    }

    private boolean startRefresh(LoadingLayout layout) {
        if (refreshing || !allows(layout)) {
            return false;
        }
        refreshing = true;
        layout.setState(LoadingLayout.REFRESHING);
        if (refreshListener != null) {
            if (layout == startLayout) {
                refreshListener.onPullDownToRefresh(this);
            } else {
                refreshListener.onPullUpToRefresh(this);
            }
        }
        return true;
    }

    /** Starts a pull when the drag so far (dy) goes away from an end the view shows. */
    private boolean beginPull(float dy) {
        if (refreshing || pulling != null) {
            return pulling != null;
        }
        if (dy > touchSlop && isReadyForPullStart()) {
            pulling = startLayout;
        } else if (dy < -touchSlop && allows(endLayout) && isReadyForPullEnd()) {
            pulling = endLayout;
        }
        if (pulling != null) {
            pulling.setState(LoadingLayout.PULL);
        }
        return pulling != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = null;
                return false;
            case MotionEvent.ACTION_MOVE:
                return beginPull(event.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (beginPull(event.getY() - downY)) {
                    pulling.setState(Math.abs(event.getY() - downY) >= releaseDistance
                            ? LoadingLayout.RELEASE : LoadingLayout.PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LoadingLayout pulled = pulling;
                pulling = null;
                if (pulled != null) {
                    // A cancelled drag never refreshes here, whereas the library treats
                    // ACTION_CANCEL like ACTION_UP and refreshes once the pull is past the release
                    // point.
                    boolean release = pulled.getState() == LoadingLayout.RELEASE
                            && event.getActionMasked() == MotionEvent.ACTION_UP;
                    pulled.setState(LoadingLayout.RESET);
                    if (release) {
                        startRefresh(pulled);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
