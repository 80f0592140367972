/*
 * Stand-in for the Android-PullToRefresh library's last-item-visible listener, under its obfuscated
 * name h: a_() is called when the list's last item comes into view (see PullToRefreshListView).
 */
package com.handmark.pulltorefresh.library;

public interface h {
    void a_();
}
