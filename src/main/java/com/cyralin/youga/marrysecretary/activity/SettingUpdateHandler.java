/*
 * Runs on the thread whose Looper it was created on, normally the main thread, which lets it
 * update the progress bar while downloadApk posts from its own thread.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;

import java.io.File;

/**
 * The download's state from SettingActivity.downloadApk: 1 progress (arg1, in percent), 2 done, -1 failed.
 * The progress is kept in SettingActivity.downloadProgress for DownloadService2's notification.
 */
class SettingUpdateHandler extends Handler
{
    final SettingActivity activity;

    SettingUpdateHandler(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                // Written on every progress step, so the static value always holds the latest
                // percentage.
                SettingActivity.downloadProgress = msg.arg1;
                activity.progressBar.setProgress(msg.arg1);
                break;
            case 2:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the package installer on jiehunxiaomishu.apk in the root of external
                // storage; this name must match the file the download writes.
                intent.setDataAndType(
                        Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "jiehunxiaomishu.apk")),
                        "application/vnd.android.package-archive");
                activity.startActivity(intent);
                break;
            case -1:
                // -1 marks a failure and cannot be mistaken for any percentage from 0 to 100.
                SettingActivity.downloadProgress = -1;
                Toast.makeText(activity, activity.getResources().getString(R.string.task_toast_wifi), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
