/*
 * Opens the express date booking screen, but only when the second evaluation step allows it. After
 * refreshing the fragment through onVisible, it needs a loaded order and a non-null remarkType2. A
 * value of "0" shows tip dialog 1 rather than navigating; any other value opens the screen with
 * the shop and order ids.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.activity.ReserveExpressDateActivity;
import com.cyralin.youga.marrysecretary.util.OrderExtras;

class ReserveExpressDateClickListener implements View.OnClickListener {
    final OrderFragment fragment;

    ReserveExpressDateClickListener(OrderFragment orderFragment) {
        fragment = orderFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onVisible();
        if (fragment.orderId != null) {
            // No evaluation state fetched yet (a failed request has posted the network toast)
            if (fragment.remarkType2 == null) {
                return;
            }
            if (fragment.remarkType2.equals("0")) {
                fragment.showTipDialog(1);
                return;
            }
            Intent intent = new Intent(fragment.getActivity(), ReserveExpressDateActivity.class);
            // The OrderExtras ids take precedence when its title is set. Otherwise the fragment's
            // strings are parsed, and a non-numeric one throws NumberFormatException.
            if (OrderExtras.title == null) {
                intent.putExtra("shopid", Integer.parseInt(fragment.shopId));
                intent.putExtra("orderid", Integer.parseInt(fragment.orderId));
            } else {
                intent.putExtra("shopid", OrderExtras.shopId);
                intent.putExtra("orderid", OrderExtras.orderId);
            }
            fragment.startActivity(intent);
            return;
        }
        Toast.makeText(fragment.getActivity(), "暂无订单~！", Toast.LENGTH_SHORT).show();
    }
}
