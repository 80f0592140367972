package com.cyralin.youga.marrysecretary.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

/**
 * Message 1 only writes a log line, and message 2 shows the activity's message. Any other what
 * value is ignored.
 */
class RegisterSecondHandler extends Handler
{

    RegisterSecondHandler(RegisterSecondActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        case 1:
            Log.d(activity.TAG, "iscuss");
            break;

        case 2:
            Toast.makeText(activity, activity.message, Toast.LENGTH_SHORT).show();
            break;
        }
    }

    final RegisterSecondActivity activity;
}
