/*
 * Stand-in for the Android-PullToRefresh library's mode enum under its obfuscated name g: the same
 * values as PullToRefreshBase.Mode (one enum serves both names, so setMode takes either).
 */
package com.handmark.pulltorefresh.library;

public final class g {
    public static final PullToRefreshBase.Mode BOTH = PullToRefreshBase.Mode.BOTH;

    private g() {
    }
}
