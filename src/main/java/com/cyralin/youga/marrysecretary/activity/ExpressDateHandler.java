package com.cyralin.youga.marrysecretary.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;

/**
 * Shows the toast that ReserveExpressDateLoadTask posts from its background thread: message 1 means the device is
 * offline and nothing is cached for this order.
 */
class ExpressDateHandler extends Handler {

    final ReserveExpressDateActivity activity;

    ExpressDateHandler(ReserveExpressDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                Toast.makeText(activity, activity.getResources().getString(R.string.task_toast_wifi), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
