/*
 * Confirms deletion of the message at the list position captured when the dialog was built.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;

class MessageDeleteConfirmListener implements DialogInterface.OnClickListener {
    private final MyMessageActivity activity;
    private final int position;

    MessageDeleteConfirmListener(MyMessageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Offline (type -1), the row is kept and a no-network toast is shown; online, the row is
        // removed from messages locally and the adapter is redrawn. The dialog closes in both
        // cases.
        if (NetworkUtil.getNetworkType(activity) == -1) {
            Toast.makeText(activity, activity.getResources()
                            .getString(R.string.task_toast_wifi)
                    , Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        } else {
            activity.messages.remove(position);
            activity.adapter.notifyDataSetChanged();
            dialog.dismiss();
        }
    }
}
