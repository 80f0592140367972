/*
 * Opens the detail screen for a tapped order, passing the order's fields as intent extras and also
 * copying them into the static fields of OrderExtras.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyralin.youga.marrysecretary.util.OrderExtras;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderListActivity activity;

    OrderItemClickListener(OrderListActivity orderListActivity) {
        this.activity = orderListActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A tap when no orders are shown, or before the list has loaded, does nothing.
        if (activity.displayOrders != null && activity.displayOrders.size() != 0) {
            Intent intent = new Intent(activity, OrderClassifyActivity.class);
            // Fragment index 0 selects the first page of OrderClassifyActivity.
            intent.putExtra("EXTRA_FRAGMENT_INDEX", 0);
            // Positions from the list view run one ahead of displayOrders, so position i reads
            // element i-1; for example, a tap at position 1 opens the first order.
            intent.putExtra("shopid", (activity.displayOrders.get(i - 1)).getQuantity());
            intent.putExtra("orderid", (activity.displayOrders.get(i - 1)).getId());
            intent.putExtra("actid", (activity.displayOrders.get(i - 1)).getCity());
            intent.putExtra("orderkey", (activity.displayOrders.get(i - 1)).getDistrict());
            intent.putExtra("tv_main_title", (activity.displayOrders.get(i - 1)).getAddress());
            intent.putExtra("photodate_status", (activity.displayOrders.get(i - 1)).getStartTime());
            intent.putExtra("camer_status", (activity.displayOrders.get(i - 1)).getEndTime());
            intent.putExtra("bookdressdate_status", (activity.displayOrders.get(i - 1)).getDescription());
            intent.putExtra("selectphotodate_status", (activity.displayOrders.get(i - 1)).getNotes());
            intent.putExtra("getphotodate_status", (activity.displayOrders.get(i - 1)).getContact());
            intent.putExtra("tasknum", (activity.displayOrders.get(i - 1)).getRemark());
            // The same values are stored in OrderExtras. Those static fields remain after the
            // intent is used and can be read by code that has no access to it.
            OrderExtras.title = (activity.displayOrders.get(i - 1)).getAddress();
            OrderExtras.shopId = (activity.displayOrders.get(i - 1)).getQuantity();
            OrderExtras.orderId = (activity.displayOrders.get(i - 1)).getId();
            OrderExtras.actId = (activity.displayOrders.get(i - 1)).getCity();
            OrderExtras.orderKey = (activity.displayOrders.get(i - 1)).getDistrict();
            OrderExtras.photoDateStatus = (activity.displayOrders.get(i - 1)).getStartTime();
            OrderExtras.cameraStatus = (activity.displayOrders.get(i - 1)).getEndTime();
            OrderExtras.dressDateStatus = (activity.displayOrders.get(i - 1)).getDescription();
            OrderExtras.selectPhotoDateStatus = (activity.displayOrders.get(i - 1)).getNotes();
            OrderExtras.getPhotoDateStatus = (activity.displayOrders.get(i - 1)).getContact();
            OrderExtras.taskNum = (activity.displayOrders.get(i - 1)).getRemark();
            // The push flag is set to "false" before the detail screen starts.
            activity.app.setPushCompleted("false");
            activity.startActivity(intent);
        }
    }
}
