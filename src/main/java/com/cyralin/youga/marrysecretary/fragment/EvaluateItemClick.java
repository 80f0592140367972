/*
 * Handles taps on the order screen's evaluation list, where rows 0, 1 and 2 each open their own
 * evaluation activity. A tap must pass three checks in order: the fragment has an order id, the
 * network type is not -1, and that row's step flag in AppSettings is not "2". Failing any check
 * shows a toast instead. The shop id, order id and title passed along come from the fragment's own
 * fields, or from the static OrderExtras values when OrderExtras.title is set. The clicked row's
 * step text is stored on the fragment and forwarded as an extra.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.activity.ServiceEvaluate2Activity;
import com.cyralin.youga.marrysecretary.activity.ServiceEvaluate3Activity;
import com.cyralin.youga.marrysecretary.activity.ServiceEvaluateActivity;
import com.cyralin.youga.marrysecretary.util.AppSettings;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;
import com.cyralin.youga.marrysecretary.util.OrderExtras;

/**
 * Only reads the fragment's fields and holds no state of its own.
 */
class EvaluateItemClick implements AdapterView.OnItemClickListener {
    final OrderFragment fragment;

    EvaluateItemClick(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.orderId != null) {
            // This is stored before any check, so fragment.evaluationStepText always points at the
            // last tapped row, even when a toast then refuses the tap.
            fragment.evaluationStepText = (TextView) view.findViewById(R.id.tv_evlauation_step);
            // The three position branches are identical apart from the AppSettings flag they test
            // and the activity they start, so a change to the extras has to be made in all three;
            // positions above 2 do nothing.
            if (position == 0) {
                if (NetworkUtil.getNetworkType(fragment.getActivity()) != -1) {
                    // A firstStepEvaluation value of "2" blocks row 0; any other value lets the
                    // evaluation open.
                    if (AppSettings.firstStepEvaluation.equals("2")) {
                        Toast.makeText(fragment.getActivity(), "在没有完成相关流程前还不能评价！", 3000)
                                .show();
                    } else {
                        Intent intent = new Intent(fragment.getActivity(), ServiceEvaluateActivity.class);
                        // With no title in OrderExtras the fragment's own order is used: shopId
                        // and orderId are strings parsed with Integer.parseInt, so they must hold
                        // plain decimal digits, e.g. "42" becomes the int 42.
                        if (OrderExtras.title == null) {
                            intent.putExtra("shopid", Integer.parseInt(fragment.shopId));
                            intent.putExtra("orderid", Integer.parseInt(fragment.orderId));
                            intent.putExtra("tv_main_title", fragment.weddingInfo.getAddress());
                        } else {
                            // Otherwise the static OrderExtras fields are sent, whatever order the
                            // fragment itself has loaded.
                            intent.putExtra("shopid", OrderExtras.shopId);
                            intent.putExtra("orderid", OrderExtras.orderId);
                            intent.putExtra("tv_main_title", OrderExtras.title);

                        }

                        // Besides the ids, the receiving activity gets the row index and the text
                        // shown in that row's step view.
                        intent.putExtra("EXTRA_SERVICE_EVALUATE_POSITION", position);
                        System.out.println(fragment.evaluationStepText.getText().toString());
                        intent.putExtra("EXTRA_SERVICE_EVALUATE_CONTENT", fragment.evaluationStepText.getText().toString());
                        fragment.startActivity(intent);
                    }

                } else {
                    Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.task_toast_wifi), Toast.LENGTH_SHORT).show();
                }

            } else if (1 == position) {
                if (NetworkUtil.getNetworkType(fragment.getActivity()) != -1) {
                    // Row 1 is gated by secondStepEvaluation and opens ServiceEvaluate2Activity
                    // with the same extras as row 0.
                    if (AppSettings.secondStepEvaluation.equals("2")) {
                        Toast.makeText(fragment.getActivity(), "在没有完成相关流程前还不能评价！", 3000)
                                .show();
                    } else {
                        Intent intent = new Intent(fragment.getActivity(), ServiceEvaluate2Activity.class);
                        if (OrderExtras.title == null) {
                            intent.putExtra("shopid", Integer.parseInt(fragment.shopId));
                            intent.putExtra("orderid", Integer.parseInt(fragment.orderId));
                            intent.putExtra("tv_main_title", fragment.weddingInfo.getAddress());
                        } else {
                            intent.putExtra("shopid", OrderExtras.shopId);
                            intent.putExtra("orderid", OrderExtras.orderId);
                            intent.putExtra("tv_main_title", OrderExtras.title);

                        }

                        intent.putExtra("EXTRA_SERVICE_EVALUATE_POSITION", position);
                        System.out.println(fragment.evaluationStepText.getText().toString());
                        intent.putExtra("EXTRA_SERVICE_EVALUATE_CONTENT", fragment.evaluationStepText.getText().toString());
                        fragment.startActivity(intent);
                    }
                } else {
                    Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.task_toast_wifi), Toast.LENGTH_SHORT).show();
                }

            } else if (2 == position) {
                if (NetworkUtil.getNetworkType(fragment.getActivity()) != -1) {
                    // Row 2 is gated by thirdStepEvaluation and opens ServiceEvaluate3Activity.
                    if (AppSettings.thirdStepEvaluation.equals("2")) {
                        Toast.makeText(fragment.getActivity(), "在没有完成相关流程前还不能评价！", 3000)
                                .show();
                    } else {
                        Intent intent = new Intent(fragment.getActivity(), ServiceEvaluate3Activity.class);
                        if (OrderExtras.title == null) {
                            intent.putExtra("shopid", Integer.parseInt(fragment.shopId));
                            intent.putExtra("orderid", Integer.parseInt(fragment.orderId));
                            intent.putExtra("tv_main_title", fragment.weddingInfo.getAddress());
                        } else {
                            intent.putExtra("shopid", OrderExtras.shopId);
                            intent.putExtra("orderid", OrderExtras.orderId);
                            intent.putExtra("tv_main_title", OrderExtras.title);

                        }

                        intent.putExtra("EXTRA_SERVICE_EVALUATE_POSITION", position);
                        System.out.println(fragment.evaluationStepText.getText().toString());
                        intent.putExtra("EXTRA_SERVICE_EVALUATE_CONTENT", fragment.evaluationStepText.getText().toString());
                        fragment.startActivity(intent);
                    }

                } else {
                    Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.task_toast_wifi), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // Without an order id there is nothing to evaluate, whichever row was tapped.
            Toast.makeText(fragment.getActivity(), "暂无订单~！", Toast.LENGTH_SHORT).show();

        }
    }
}
