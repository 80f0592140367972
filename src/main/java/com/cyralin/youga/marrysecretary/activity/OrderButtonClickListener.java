/*
 * Handles a click by passing the activity's finishArrow view and the activity itself to
 * NavigationUtil.goBack.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.View;

import com.cyralin.youga.marrysecretary.util.NavigationUtil;

class OrderButtonClickListener implements View.OnClickListener {
    final OrderListActivity activity;

    OrderButtonClickListener(OrderListActivity orderListActivity) {
        this.activity = orderListActivity;
    }

    public void onClick(View view) {
        NavigationUtil.goBack(activity.finishArrow, activity);
    }
}
