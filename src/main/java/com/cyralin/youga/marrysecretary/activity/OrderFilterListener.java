/*
 * Switches the order list between two filters when a radio button is checked.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.widget.RadioGroup;

import com.cyralin.youga.marrysecretary.R;

class OrderFilterListener implements RadioGroup.OnCheckedChangeListener {
    final OrderListActivity activity;

    OrderFilterListener(OrderListActivity orderListActivity) {
        this.activity = orderListActivity;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_order_all:
                // orderType 1 is used for the "all" button. OrderListLoadTask sends it to the
                // server and uses it in the cache key, so a reload is started right away.
                activity.orderType = 1;
                activity.onPullDownToRefresh(activity.orderListView);
                return;
            case R.id.rb_order_complete:
                // orderType 2 is used for the "complete" button, followed by the same reload.
                activity.orderType = 2;
                activity.onPullDownToRefresh(activity.orderListView);
                return;
            // Any other checked id leaves the filter and the list unchanged.
            default:
                return;
        }
    }
}
