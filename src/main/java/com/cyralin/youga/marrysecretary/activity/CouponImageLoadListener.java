/*
 * Hides the coupon screen's progress bar when an image finishes loading, reaching the activity
 * through the owning task; failed or cancelled loads fall to the superclass's empty handlers.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.graphics.Bitmap;
import android.view.View;

class CouponImageLoadListener extends com.nostra13.universalimageloader.core
        .listener.SimpleImageLoadingListener {

    final CouponDetailLoadTask task;

    CouponImageLoadListener(CouponDetailLoadTask task) {
        this.task = task;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap
            loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        task.activity.progressBar.setVisibility(View.GONE);
    }

}
