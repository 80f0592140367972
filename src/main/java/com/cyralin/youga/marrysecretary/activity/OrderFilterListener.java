package com.cyralin.youga.marrysecretary.activity;

import android.widget.RadioGroup;

import com.cyralin.youga.marrysecretary.R;

class OrderFilterListener implements RadioGroup.OnCheckedChangeListener {
    final OrderListActivity activity;

    OrderFilterListener(OrderListActivity orderListActivity) {
        this.activity = orderListActivity;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_order_all:
                activity.totalPages = 1;
                activity.onPullDownToRefresh(activity.orderListView);
                return;
            case R.id.rb_order_complete:
                activity.totalPages = 2;
                activity.onPullDownToRefresh(activity.orderListView);
                return;
            default:
                return;
        }
    }
}
