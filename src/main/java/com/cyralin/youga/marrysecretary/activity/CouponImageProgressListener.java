/*
 * Drives the coupon screen's progress bar from the image loader's byte counts, resetting its
 * maximum to each update's total.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.View;

class CouponImageProgressListener implements com.nostra13.universalimageloader
        .core.listener.ImageLoadingProgressListener {

    final CouponDetailLoadTask task;

    CouponImageProgressListener(CouponDetailLoadTask task) {
        this.task = task;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int
            total) {
        task.activity.progressBar.setMax(total);
        // This compares the progress stored by the previous update, not current, so with total 100
        // the update of 100 only sets it and the next callback hides the bar.
        if (task.activity.progressBar.getProgress() == total) {
            task.activity.progressBar.setVisibility(View.GONE);
        } else {
            task.activity.progressBar.setVisibility(View.VISIBLE);
            task.activity.progressBar.setProgress(current);
        }
    }

}
