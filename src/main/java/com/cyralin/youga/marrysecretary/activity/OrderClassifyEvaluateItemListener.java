/*
 * Sends a tap on one of the first three evaluation rows to its matching evaluation screen, but
 * only after a network check. When NetworkUtil reports -1, the branch shows the wifi toast and
 * returns before any intent is built. Otherwise it picks the activity class, and the shared tail
 * fills the new intent. It copies the title, order id and shop id from the order activity's
 * launching intent, and adds the row position and that row's step text.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;

/**
 * 评价内容列表条目点击监听事件。
 *      用来跳转不同页面内容。
 *
 */
class OrderClassifyEvaluateItemListener implements AdapterView.OnItemClickListener {
    final OrderClassifyActivity orderActivity;

    OrderClassifyEvaluateItemListener(OrderClassifyActivity activity) {
        orderActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        // The step text comes from the tapped row's own view, so each row forwards its own label
        // as EXTRA_SERVICE_EVALUATE_CONTENT.
        TextView tv = (TextView) view.findViewById(R.id.tv_evlauation_step);
        // Positions 0, 1 and 2 open ServiceEvaluateActivity, ServiceEvaluate2Activity and
        // ServiceEvaluate3Activity; each branch repeats the same offline check.
        if (position == 0) {
            if (NetworkUtil.getNetworkType(orderActivity) == -1) {
                Toast.makeText(orderActivity,
                        orderActivity.getResources().getString(R.string.task_toast_wifi), Toast.LENGTH_SHORT).show();
                return;
            } else {
                intent = new Intent(orderActivity, ServiceEvaluateActivity.class);
            }
        } else if (1 == position) {
            if (NetworkUtil.getNetworkType(orderActivity) == -1) {
                Toast.makeText(orderActivity,
                        orderActivity.getResources().getString(R.string.task_toast_wifi), Toast.LENGTH_SHORT).show();
                return;
            } else {
                intent = new Intent(orderActivity, ServiceEvaluate2Activity.class);
            }
        } else if (2 == position){
            if (NetworkUtil.getNetworkType(orderActivity) == -1) {
                Toast.makeText(orderActivity,
                        orderActivity.getResources().getString(R.string.task_toast_wifi), Toast.LENGTH_SHORT).show();
                return;
            } else {
                intent = new Intent(orderActivity, ServiceEvaluate3Activity.class);
            }
        }
        // Refreshing the shared orderIntent from getIntent makes sure the extras are copied from
        // the intent that launched this activity.
        orderActivity.orderIntent = orderActivity.getIntent();
        intent.putExtra("tv_main_title", orderActivity.orderIntent.getExtras().getString("tv_main_title"));
        intent.putExtra("orderid", orderActivity.orderIntent.getExtras().getInt("orderid"));
        intent.putExtra("shopid", orderActivity.orderIntent.getExtras().getInt("shopid"));
        // The target screen receives the position to know which step, 0, 1 or 2, was chosen.
        intent.putExtra("EXTRA_SERVICE_EVALUATE_POSITION", position);
        intent.putExtra("EXTRA_SERVICE_EVALUATE_CONTENT", tv.getText().toString());
        orderActivity.startActivity(intent);
    }
}
