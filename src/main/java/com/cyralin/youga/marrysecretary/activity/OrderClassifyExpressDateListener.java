/*
 * Opens the express-delivery date reservation screen on click. It first resets the activity's
 * shared orderIntent to getIntent. It then forwards that intent's shopid and orderid int extras,
 * so the new screen works on the current order.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.view.View;

/**
 * 启动快递预约日期页面的监听器类，
 *      并且会传递相关参数(订单id，店铺id)到该页面。
 *
 */
class OrderClassifyExpressDateListener implements View.OnClickListener {
    final OrderClassifyActivity orderActivity;

    OrderClassifyExpressDateListener(OrderClassifyActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent tIntent = new Intent(orderActivity, ReserveExpressDateActivity.class);
        orderActivity.orderIntent = orderActivity.getIntent();
        // getInt returns 0 for a missing key, so an absent id is forwarded as 0.
        tIntent.putExtra("shopid", orderActivity.orderIntent.getExtras().getInt("shopid"));
        tIntent.putExtra("orderid", orderActivity.orderIntent.getExtras().getInt("orderid"));
        orderActivity.startActivity(tIntent);
    }
}
