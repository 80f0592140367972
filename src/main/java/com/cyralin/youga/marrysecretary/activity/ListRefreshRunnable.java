/*
 * When run, redraws the order list from its adapter's data, ends the list's refresh state, then
 * shows a short toast with the order_nopage text.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;

class ListRefreshRunnable implements Runnable {

    // 订单列表
    final OrderListActivity activity;

    ListRefreshRunnable(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 更新界面
        activity.orderAdapter.notifyDataSetChanged();
        activity.orderListView.onRefreshComplete();
        Toast.makeText(activity, activity.getResources().getString(R.string.order_nopage), Toast.LENGTH_SHORT).show();
    }
}
