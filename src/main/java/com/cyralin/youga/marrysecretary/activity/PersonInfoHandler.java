/*
 * Handler that shows toasts for PersonInformationActivity when it receives message codes, so that
 * other threads can report to the user.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;

class PersonInfoHandler extends Handler {
    final PersonInformationActivity activity;

    PersonInfoHandler(PersonInformationActivity personInformationActivity) {
        this.activity = personInformationActivity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 2:
                // Code 2 shows whatever text is in the activity's responseMessage field, so that
                // field must be set before the message is sent.
                Toast.makeText(this.activity, this.activity.responseMessage, Toast.LENGTH_SHORT).show();
                return;
            case 15:
                // Code 15 is the network failure message; SexUpdateTask sends it when its request
                // gives no result.
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.task_toast_wifi), Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
