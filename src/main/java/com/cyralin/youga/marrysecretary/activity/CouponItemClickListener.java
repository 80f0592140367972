/*
 * Opens the coupon detail screen for a tapped row, copying that coupon's fields into the intent
 * extras.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    private final MyCouponActivity activity;

    CouponItemClickListener(MyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Taps are ignored while no coupons are loaded. Row positions are offset by one: position
        // i reads couponList entry i - 1, so a tap at position 1 opens entry 0.
        if (activity.couponList != null && activity.couponList.size() != 0) {
            Intent myCouponDetailIntent = new Intent(activity, MyCouponDetailActivity.class);
            myCouponDetailIntent.putExtra("title", activity.couponList.get(i - 1).getTitle());
            myCouponDetailIntent.putExtra("content", activity.couponList.get(i - 1).getContent());
            myCouponDetailIntent.putExtra("starttime", activity.couponList.get(i - 1).getStartTime());
            myCouponDetailIntent.putExtra("endtime", activity.couponList.get(i - 1).getEndTime());
            myCouponDetailIntent.putExtra("imgsrc", activity.couponList.get(i - 1).getImageUrl());
            // The id extra carries the coupon's user id, not a coupon id.
            myCouponDetailIntent.putExtra("id", activity.couponList.get(i - 1).getUserId());
            myCouponDetailIntent.putExtra("imgsrc_c", activity.couponList.get(i - 1).getImageUrlC());
            myCouponDetailIntent.putExtra("sn", activity.couponList.get(i - 1).getSn());
            myCouponDetailIntent.putExtra("status", activity.couponList.get(i - 1).getStatus());
            activity.startActivity(myCouponDetailIntent);
        }
    }
}
