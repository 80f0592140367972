package com.cyralin.youga.marrysecretary.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * The state of XiaZaiService's download: 1 progress (arg1, in percent), 2 done, -1 failed.
 * The progress is kept in XiaZaiService.progress for DownloadService3's notification.
 */
class ProgressHandler extends Handler {
	final XiaZaiService service;

	ProgressHandler(XiaZaiService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			XiaZaiService.progress = msg.arg1;
			break;
		case 2:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(
					Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "jiehunxiaomishu.apk")),
					"application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(intent);
			break;
		case -1:
			XiaZaiService.progress = -1;
			break;
		}
	}
}
