/*
 * Turns the result codes that ShareHelper posts into long toasts: 1 for success, 2 for cancelled,
 * 3 for an error, with a hint added to install the target app. It handles messages on the Looper
 * of the thread that created it, so results from SDK callbacks are shown there. Any other code is
 * ignored.
 */
package com.cyralin.youga.marrysecretary.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;

class ShareHandler extends Handler {
    final ShareHelper shareHelper;

    ShareHandler(ShareHelper shareHelper){
        this.shareHelper = shareHelper;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Toast.makeText(shareHelper.context.getApplicationContext(),
                        shareHelper.context.getString(R.string.share_success), Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(shareHelper.context.getApplicationContext(),
                        shareHelper.context.getString(R.string.share_cancel), Toast.LENGTH_LONG).show();
                break;
            case 3:
                Toast.makeText(shareHelper.context.getApplicationContext(),
                        shareHelper.context.getString(R.string.share_error) + ",请安装该应用", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
