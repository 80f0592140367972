package com.cyralin.youga.marrysecretary.activity;

import android.os.Message;

import java.util.TimerTask;

class ImageSwitchTask extends TimerTask {

    final OrderListActivity activity;

    ImageSwitchTask(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on the Timer's thread, so it only posts a message. Its what is noticeWhat, the
        // value ImageSwitchHandler checks before changing the image.
        Message msg = new Message();
        msg.what = activity.noticeWhat;
        activity.timerHandler.sendMessage(msg);
    }
}
