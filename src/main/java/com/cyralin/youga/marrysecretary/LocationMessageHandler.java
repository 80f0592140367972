/*
 * A Handler held by LocationActivity. When a message's what is 1, it shows a short toast asking
 * the user to go online to see the latest data. Every other code is ignored.
 */
package com.cyralin.youga.marrysecretary;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** 定位信息处理 */
class LocationMessageHandler extends Handler {
    final LocationActivity activity;
    LocationMessageHandler(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                Toast.makeText(
                        activity, "要想看最新数据，请先联网。",
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

}
