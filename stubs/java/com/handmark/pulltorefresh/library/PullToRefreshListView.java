/*
 * Stand-in for the Android-PullToRefresh library's PullToRefreshListView: a PullToRefreshBase around a
 * real ListView (getRefreshableView()). The start loading layout is the list's one header view (not
 * clickable), so adapter item n sits at list position n + 1 in item clicks. android:divider and
 * android:dividerHeight given to this view in XML go to the ListView.
 * The last-item-visible listener (onLastItemVisible()) is called from the ListView's scroll callbacks each time the
 * last adapter item comes into view (again only after it has left the view in between).
 * How refreshes start and end: see PullToRefreshBase (pullDown(), pullUp(), touch, onRefreshComplete()).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase {
    private OnLastItemVisibleListener lastItemListener;
    private boolean lastItemShown;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[] { android.R.attr.divider, android.R.attr.dividerHeight });
        if (a.hasValue(0)) {
            Drawable divider = a.getDrawable(0);
            list.setDivider(divider);
        }
        if (a.hasValue(1)) {
            list.setDividerHeight(a.getDimensionPixelSize(1, 0));
        }
        a.recycle();
        list.addHeaderView(startLayout, null, false);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // The library calls onLastItemVisible each time scrolling comes to rest with the
                // last item in view; here it is called from onScroll, once each time the item
                // comes into view.
                boolean shown = totalItemCount > ((ListView) view).getHeaderViewsCount()
                        && firstVisibleItem + visibleItemCount >= totalItemCount;
                if (shown && !lastItemShown && lastItemListener != null) {
                    lastItemListener.onLastItemVisible();
                }
                lastItemShown = shown;
            }
        });
        return list;
    }

    @Override
    public ListView getRefreshableView() {
        return (ListView) super.getRefreshableView();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        lastItemListener = listener;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        if (list.getCount() <= list.getHeaderViewsCount()) {
            return true;
        }
        View first = list.getChildAt(0);
        return list.getFirstVisiblePosition() == 0 && first != null
                && first.getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        if (list.getCount() <= list.getHeaderViewsCount()) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() >= list.getCount() - 1 && last != null
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    @Override
    protected void scrollToStart() {
        getRefreshableView().setSelection(0);
    }
}
