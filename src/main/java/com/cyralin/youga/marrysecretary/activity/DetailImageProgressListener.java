/*
 * Mirrors image download progress on the coupon detail's progress bar, using the reported total as
 * its maximum.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class DetailImageProgressListener implements ImageLoadingProgressListener {
    private final MyCouponDetailActivity activity;

    DetailImageProgressListener(MyCouponDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        activity.loadingBar.setMax(total);
        // The check reads the progress set by the previous update, so with total 100 and updates
        // of 50 then 100, the bar stays shown at 100 and hides on the next update or when loading
        // completes.
        if (activity.loadingBar.getProgress() == total) {
            activity.loadingBar.setVisibility(View.GONE);
        } else {
            activity.loadingBar.setVisibility(View.VISIBLE);
            activity.loadingBar.setProgress(current);
        }
    }
}
