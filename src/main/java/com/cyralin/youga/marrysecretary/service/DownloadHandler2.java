/*
 * Runs the same polling loop for DownloadService2, but reads SettingActivity.downloadProgress.
 * Rescheduling is handed to a ResetThread2, which clears started and queues the next tick 500 ms
 * later. The loop ends by cancelling notification 0 and stopping the service once the value drops
 * below 0 or rises above 99.
 */
package com.cyralin.youga.marrysecretary.service;

import android.os.Handler;
import android.os.Message;

import com.cyralin.youga.marrysecretary.activity.SettingActivity;

class DownloadHandler2 extends Handler {
	final DownloadService2 service;

	DownloadHandler2(DownloadService2 service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (SettingActivity.downloadProgress > 99 || SettingActivity.downloadProgress < 0) {
			service.notificationManager.cancel(0);
			service.stopSelf();
		} else {
			if (SettingActivity.downloadProgress > service.progress)
				service.showProgressNotification(SettingActivity.downloadProgress);
			new ResetThread2(this).start();
			service.progress = SettingActivity.downloadProgress;
		}

	}

}
