/*
 * Opens OrderInformationActivity for the order the fragment shows, or posts a no-order toast while
 * orderId is still null. The ids and title follow the same rule as the other order buttons:
 * OrderExtras values when its title is set, otherwise the fragment's loaded order.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.activity.OrderInformationActivity;
import com.cyralin.youga.marrysecretary.util.OrderExtras;

class OrderInformationClickListener implements View.OnClickListener {
    final OrderFragment fragment;

    OrderInformationClickListener(OrderFragment orderFragment) {
        fragment = orderFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.orderId != null) {
            Intent intent = new Intent(fragment.getActivity(), OrderInformationActivity.class);
            // A fixed order-number extra, sent the same on both paths.
            intent.putExtra("EXTRA_ORDER_NUMBER", "029MSN");
            if (OrderExtras.title == null) {
                intent.putExtra("shopid", Integer.parseInt(fragment.shopId));
                intent.putExtra("orderid", Integer.parseInt(fragment.orderId));
                // OrderLoadTask assigns weddingInfo in the same step as orderId.
                intent.putExtra("tv_main_title", fragment.weddingInfo.getAddress());
            } else {
                intent.putExtra("shopid", OrderExtras.shopId);
                intent.putExtra("orderid", OrderExtras.orderId);
                intent.putExtra("tv_main_title", OrderExtras.title);
            }
            this.fragment.startActivity(intent);
            return;
        }
        Toast.makeText(fragment.getActivity(), "暂无订单~！", Toast.LENGTH_SHORT).show();
    }
}
