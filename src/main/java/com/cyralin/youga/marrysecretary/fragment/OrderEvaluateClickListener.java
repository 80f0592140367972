/*
 * Launches one of two service evaluation screens for the current order, then runs the supplied
 * Action. The position given at construction chooses the screen: 0 opens ServiceEvaluateActivity
 * and 1 opens ServiceEvaluate2Activity. Both get shop id, order id and title from OrderExtras when
 * its title is set, otherwise from the fragment's loaded order. Being offline shows a toast and
 * stops before the Action.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.activity.ServiceEvaluate2Activity;
import com.cyralin.youga.marrysecretary.activity.ServiceEvaluateActivity;
import com.cyralin.youga.marrysecretary.util.Action;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;
import com.cyralin.youga.marrysecretary.util.OrderExtras;

class OrderEvaluateClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; only 0 and 1 launch a screen, and any other value goes straight to
     * the callback.
     */
    private final int evaluatePosition;
    /**
     * Runs after every click except the offline returns, including when no order is loaded.
     */
    private final Action callback;
    final OrderFragment fragment;

    OrderEvaluateClickListener(OrderFragment orderFragment, int position, Action action) {
        fragment = orderFragment;
        this.evaluatePosition = position;
        this.callback = action;
    }

    @Override
    public void onClick(View view) {
        if (fragment.orderId != null) {
            if (this.evaluatePosition == 0) {
                // A getNetworkType result of -1 is taken as no connection; returning here also
                // skips the callback.
                if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
                    Toast.makeText(fragment.getActivity(),
                            fragment.getResources().getString(R.string.task_toast_wifi), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(fragment.getActivity(),
                        ServiceEvaluateActivity.class);
                if (OrderExtras.title == null) {
                    intent.putExtra("shopid", Integer.parseInt(fragment.shopId));
                    intent.putExtra("orderid", Integer.parseInt(fragment.orderId));
                    // The title is the order name that OrderLoadTask stored with setAddress.
                    intent.putExtra("tv_main_title", fragment.weddingInfo.getAddress());
                } else {
                    intent.putExtra("shopid", OrderExtras.shopId);
                    intent.putExtra("orderid", OrderExtras.orderId);
                    intent.putExtra("tv_main_title", OrderExtras.title);
                }
                // The position and label extras tell the evaluation screen which section is open:
                // 0 for staff service, 1 for business skill.
                intent.putExtra("EXTRA_SERVICE_EVALUATE_POSITION", 0);
                intent.putExtra("EXTRA_SERVICE_EVALUATE_CONTENT", "人员服务评价");
                fragment.startActivity(intent);
            }
            // A separate if rather than else is harmless, because the position is fixed and at
            // most one branch can match.
            if (this.evaluatePosition == 1) {
                if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
                    Toast.makeText(fragment.getActivity(),
                            fragment.getResources().getString(R.string.task_toast_wifi), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(fragment.getActivity(),
                        ServiceEvaluate2Activity.class);
                if (OrderExtras.title == null) {
                    intent.putExtra("shopid", Integer.parseInt(fragment.shopId));
                    intent.putExtra("orderid", Integer.parseInt(fragment.orderId));
                    intent.putExtra("tv_main_title", fragment.weddingInfo.getAddress());
                } else {
                    intent.putExtra("shopid", OrderExtras.shopId);
                    intent.putExtra("orderid", OrderExtras.orderId);
                    intent.putExtra("tv_main_title", OrderExtras.title);
                }
                intent.putExtra("EXTRA_SERVICE_EVALUATE_POSITION", 1);
                intent.putExtra("EXTRA_SERVICE_EVALUATE_CONTENT", "业务技能评价");
                fragment.startActivity(intent);
            }
        }
        callback.perform();
    }
}
