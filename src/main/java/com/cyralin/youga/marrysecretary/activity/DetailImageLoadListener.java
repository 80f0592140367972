/*
 * Hides the coupon detail's progress bar once the image loader reports that the image finished
 * loading, after the base listener's own handling.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class DetailImageLoadListener extends SimpleImageLoadingListener {
    private final MyCouponDetailActivity activity;

    DetailImageLoadListener(MyCouponDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        activity.loadingBar.setVisibility(View.GONE);
    }
}
