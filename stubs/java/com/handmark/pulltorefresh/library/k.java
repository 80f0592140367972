/*
 * Stand-in for the Android-PullToRefresh library's two-way refresh listener, under its obfuscated name
 * k: a(view) when the list is pulled down from its start, b(view) when it is pulled up from its end.
 * The listener ends the refresh with view.onRefreshComplete() (or k()) when its load is done.
 */
package com.handmark.pulltorefresh.library;

public interface k {
    void a(PullToRefreshBase refreshView);

    void b(PullToRefreshBase refreshView);
}
