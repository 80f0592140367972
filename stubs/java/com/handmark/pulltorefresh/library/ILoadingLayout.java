/*
 * Stand-in for the Android-PullToRefresh library's ILoadingLayout: the labels of the loading layouts that
 * PullToRefreshBase.getLoadingLayoutProxy(boolean, boolean) returns (see LoadingLayoutProxy).
 */
package com.handmark.pulltorefresh.library;

/**
 * The library's interface also has setLoadingDrawable and setTextTypeface.
 */
public interface ILoadingLayout {
    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);

    void setLastUpdatedLabel(CharSequence label);
}
