/*
 * Click listener bound to one MyCouponActivity; its only work is back navigation through
 * NavigationUtil, using the activity's finish arrow view.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.View;

import com.cyralin.youga.marrysecretary.util.NavigationUtil;

class CouponButtonClickListener implements View.OnClickListener {
    private final MyCouponActivity activity;

    CouponButtonClickListener(MyCouponActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Hands the back arrow and this activity to NavigationUtil.goBack.
        NavigationUtil.goBack(activity.finishArrow,activity);
    }
}
