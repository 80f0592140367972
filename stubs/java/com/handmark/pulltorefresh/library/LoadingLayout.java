/*
 * Part of the stand-in for the Android-PullToRefresh library: one loading layout (the start one above
 * the list items, or the end one below them). It holds its labels and shows the one for its state;
 * at rest it shows nothing and takes no height.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * This layout shows text only. The library's loading layouts also show an arrow or spinner and are
 * switched by reset(), pullToRefresh(), releaseToRefresh() and refreshing() rather than by a state
 * number.
 */
class LoadingLayout extends LinearLayout {
    static final int RESET = 0;
    static final int PULL = 1;
    static final int RELEASE = 2;
    static final int REFRESHING = 3;

    private final TextView label;
    private final TextView subLabel;
    private CharSequence pullLabel;
    private CharSequence releaseLabel;
    private CharSequence refreshingLabel;
    private CharSequence lastUpdatedLabel;
    private int state = RESET;

    LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel,
            CharSequence refreshingLabel) {
        super(context);
        this.pullLabel = pullLabel;
        this.releaseLabel = releaseLabel;
        this.refreshingLabel = refreshingLabel;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, pad, 0, 0);
        subLabel = new TextView(context);
        subLabel.setGravity(Gravity.CENTER);
        subLabel.setTextSize(12);
        subLabel.setPadding(0, 0, 0, pad);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(subLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        show();
    }

    int getState() {
        return state;
    }

    void setState(int state) {
        this.state = state;
        show();
    }

    void setPullLabel(CharSequence text) {
        pullLabel = text;
        show();
    }

    void setReleaseLabel(CharSequence text) {
        releaseLabel = text;
        show();
    }

    void setRefreshingLabel(CharSequence text) {
        refreshingLabel = text;
        show();
    }

    void setLastUpdatedLabel(CharSequence text) {
        lastUpdatedLabel = text;
        show();
    }

    private void show() {
        if (state == RESET) {
            label.setVisibility(View.GONE);
            subLabel.setVisibility(View.GONE);
            return;
        }
        label.setText(state == PULL ? pullLabel : state == RELEASE ? releaseLabel : refreshingLabel);
        label.setVisibility(View.VISIBLE);
        subLabel.setText(lastUpdatedLabel);
        subLabel.setVisibility(TextUtils.isEmpty(lastUpdatedLabel) ? View.GONE : View.VISIBLE);
    }
}
