/*
 * Lets the share callbacks report their outcome by posting a code instead of touching views
 * directly; each handled code becomes a long toast on the handler's thread.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;

/** Shows how a share ended, as ShareCircleShareListener reports it: 1 shared, 2 cancelled, 3 failed. */
class ShareCircleHandler extends Handler
{
    final ShareCircleActivity activity;

    ShareCircleHandler(ShareCircleActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        // Codes outside 1 to 3 do nothing.
        switch (msg.what)
        {
            case 1:
                Toast.makeText(activity, activity.getString(R.string.share_success), Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(activity, activity.getString(R.string.share_cancel), Toast.LENGTH_LONG).show();
                break;
            case 3:
                Toast.makeText(activity, activity.getString(R.string.share_error), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
