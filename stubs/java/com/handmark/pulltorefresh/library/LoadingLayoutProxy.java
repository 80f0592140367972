/*
 * Stand-in for the Android-PullToRefresh library's loading-layout proxy under its obfuscated name a_2:
 * each setter sets that label on every loading layout the proxy covers (the start one shown when pulling
 * down, the end one shown when pulling up, or both; see PullToRefreshBase.a(boolean, boolean)).
 */
package com.handmark.pulltorefresh.library;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final List<LoadingLayout> layouts = new ArrayList<LoadingLayout>();

    a_2(LoadingLayout... layouts) {
        for (LoadingLayout layout : layouts) {
            this.layouts.add(layout);
        }
    }

    /** Shown while pulling, before the pull is far enough to refresh. */
    public void setPullLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.setPullLabel(label);
        }
    }

    /** Shown while refreshing. */
    public void setRefreshingLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.setRefreshingLabel(label);
        }
    }

    /** Shown once the pull is far enough that letting go refreshes. */
    public void setReleaseLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.setReleaseLabel(label);
        }
    }

    /** A second line under the label, e.g. when the list was last updated. */
    public void setLastUpdatedLabel(CharSequence label) {
        for (LoadingLayout layout : layouts) {
            layout.setLastUpdatedLabel(label);
        }
    }
}
