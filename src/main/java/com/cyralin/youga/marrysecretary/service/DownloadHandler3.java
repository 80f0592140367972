/*
 * Runs the polling loop for DownloadService3 from the static XiaZaiService.progress. A value below
 * 0 or above 99 cancels notification 0 and stops the service. Otherwise it shows any rise in
 * progress, lets ResetThread3 queue the next tick and records the reading.
 */
package com.cyralin.youga.marrysecretary.service;

import android.os.Handler;
import android.os.Message;

class DownloadHandler3 extends Handler {
	final DownloadService3 service;

	DownloadHandler3(DownloadService3 service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (XiaZaiService.progress > 99 || XiaZaiService.progress < 0) {
			service.notificationManager.cancel(0);
			service.stopSelf();
		} else {
			if (XiaZaiService.progress > service.progress)
				service.showProgressNotification(XiaZaiService.progress);
			new ResetThread3(this).start();
			service.progress = XiaZaiService.progress;
		}

	}

}
