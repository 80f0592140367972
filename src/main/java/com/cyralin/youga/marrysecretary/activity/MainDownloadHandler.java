/*
 * Turns download status messages for MainActivity into UI updates on the handler's thread. Code 1
 * copies arg1 into the static MainActivity.downloadProgress and the progress bar, so an arg1 of 42
 * puts the bar at 42. Code 2 opens the downloaded APK in the package installer. Code -1 resets
 * progress to -1 and shows the connection toast.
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

class MainDownloadHandler extends Handler {
	final MainActivity activity;

	MainDownloadHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!Thread.currentThread().isInterrupted()) {
			switch (msg.what) {
			case 1:
				MainActivity.downloadProgress = msg.arg1;
				activity.progressBar.setProgress(MainActivity.downloadProgress);
				break;
			case 2:
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Same fixed file name in the external storage root that
				// SettingActivity.downloadApk writes to.
				intent.setDataAndType(
						Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "jiehunxiaomishu.apk")),
						"application/vnd.android.package-archive");
				activity.startActivity(intent);
				break;
			case -1:
				MainActivity.downloadProgress = -1;
				String error = activity.getResources().getString(R.string.task_toast_wifi);
				Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
				break;
			}
		}
		super.handleMessage(msg);
	}
}
