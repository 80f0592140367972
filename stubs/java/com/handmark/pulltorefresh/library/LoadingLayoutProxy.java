/*
 * Stand-in for the Android-PullToRefresh library's loading-layout proxy: each setter sets that label on every loading layout the proxy covers (the start one shown when pulling
 * down, the end one shown when pulling up, or both; see PullToRefreshBase.getLoadingLayoutProxy(boolean, boolean)).
 */
package com.handmark.pulltorefresh.library;

import java.util.ArrayList;
import java.util.List;

public class LoadingLayoutProxy implements ILoadingLayout {
    private final List<LoadingLayout> layouts = new ArrayList<LoadingLayout>();

    LoadingLayoutProxy(LoadingLayout... layouts) {
        for (LoadingLayout layout : layouts) {
            this.layouts.add(layout);
        }
    }

    /** Shown while pulling, before the pull is far enough to refresh. */
    @Override
    public void setPullLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.setPullLabel(label);
        }
    }

    /** Shown while refreshing. */
    @Override
    public void setRefreshingLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.setRefreshingLabel(label);
        }
    }

    /** Shown once the pull is far enough that letting go refreshes. */
    @Override
    public void setReleaseLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.setReleaseLabel(label);
        }
    }

    /** A second line under the label, e.g. when the list was last updated. */
    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.setLastUpdatedLabel(label);
        }
    }
}
