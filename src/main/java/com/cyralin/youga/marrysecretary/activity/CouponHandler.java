/*
 * Turns the integer codes that CouponLoadTask sends into toasts and list updates; handleMessage
 * runs on the looper of the thread that created the handler.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;

class CouponHandler extends Handler {

    private final MyCouponActivity activity;

    CouponHandler(MyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Code 1 means the server reported no further page: the list is redrawn, a toast is shown
        // and isBusy is cleared. Code 2 means offline with no cached page. Other codes are
        // ignored.
        switch (msg.what) {
            case 1:
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                //加载完最后一页时提示
                Toast.makeText(activity, activity.getResources()
                                .getString(R.string.order_nopage)
                        , Toast.LENGTH_SHORT).show();
                activity.isBusy = false;
                break;
            case 2:
                //没网时提示
                Toast.makeText(activity, activity.getResources()
                                .getString(R.string.task_toast_wifi)
                        , Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

}
