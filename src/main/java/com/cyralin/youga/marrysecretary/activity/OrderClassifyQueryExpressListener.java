/*
 * Opens QueryExpressActivity when the bound view is clicked. Unlike the date listeners it adds no
 * extras, so the query screen receives no order or shop id.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.view.View;

/**
 * 启动快递查询页面的监听器
 *
 */
class OrderClassifyQueryExpressListener implements View.OnClickListener {
    final OrderClassifyActivity orderActivity;

    OrderClassifyQueryExpressListener(OrderClassifyActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent expressIntent = new Intent(orderActivity, QueryExpressActivity.class);
        orderActivity.startActivity(expressIntent);
    }
}
