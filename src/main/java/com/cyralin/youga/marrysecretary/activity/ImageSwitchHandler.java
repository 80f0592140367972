/*
 * Changes OrderListActivity's notice image each time a noticeWhat message arrives. In message mode
 * 1 it steps through noticeIcons in order and wraps to the first; in any other mode it shows one
 * fixed drawable.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.Handler;
import android.os.Message;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.util.AppSettings;

class ImageSwitchHandler extends Handler {

    // 订单列表
    final OrderListActivity activity;

    ImageSwitchHandler(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only messages whose what equals activity.noticeWhat are handled. That is the code
        // ImageSwitchTask sends.
        if (msg.what == activity.noticeWhat) {
            if (AppSettings.messageMode == 1) {
                // Shows the icon at noticeIndex, then advances it. With three icons the shown
                // indexes run 0, 1, 2; after 2 the index reaches 3 and is reset below.
                activity.noticeImage.setImageResource(activity.noticeIcons[activity.noticeIndex++]);
            } else {
                activity.noticeImage.setImageResource(R.drawable.index_notice4);
            }
            // The wrap check runs in either mode.
            if (activity.noticeIndex >= activity.noticeIcons.length) {
                activity.noticeIndex = 0;
            }
        }
    }
}
