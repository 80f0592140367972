package com.cyralin.youga.marrysecretary.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class NetworkHintHandler extends Handler {

    // The order list, and the screens that show a booked date or the photographer
    final Activity activity;

    NetworkHintHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what == 1 is handled. It shows a short toast asking the user to connect to see the
        // latest data, and every other code is ignored.
        switch (msg.what){
            case 1:
                Toast.makeText(activity, "要想看最新数据，请先联网。", Toast.LENGTH_SHORT).show();
        }
    }
}
