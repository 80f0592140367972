/*
 * Opens the message view for a selected message, passing the UserInfo object serialized under the
 * key MESSAGE.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cyralin.youga.marrysecretary.MessageTestActivity;
import com.cyralin.youga.marrysecretary.adapter.MessageSelectListener;
import com.cyralin.youga.marrysecretary.model.UserInfo;

class MessageItemSelectListener implements MessageSelectListener {
    private final MyMessageActivity activity;

    MessageItemSelectListener(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageSelected(UserInfo message) {
        Intent intent = new Intent(activity, MessageTestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MESSAGE", message);
        // Status 1 is set on the very object the caller passed, so any holder of that same object
        // sees the change.
        message.setStatus(1);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
