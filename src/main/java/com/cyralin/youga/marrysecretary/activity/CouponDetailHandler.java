/*
 * Message handler for the coupon detail screen; it passes each message to the base Handler and
 * does nothing more with it.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.Handler;
import android.os.Message;

class CouponDetailHandler extends Handler {
    private final MyCouponDetailActivity activity;
    CouponDetailHandler(MyCouponDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
