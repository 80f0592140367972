/*
 * Polls MainActivity.downloadProgress every 500 ms on DownloadService's handler. While the value
 * stays within 0..99, it redraws the notification when the value has risen since the last tick and
 * queues the next tick. Outside that range it cancels notification 0 and stops the service.
 */
package com.cyralin.youga.marrysecretary.service;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cyralin.youga.marrysecretary.activity.MainActivity;

class DownloadHandler extends Handler {
	final DownloadService service;
	
	
	DownloadHandler(DownloadService service) {
		
		this.service = service;
		
	}

	@Override
	public void handleMessage(Message msg) {
		// Above 99 the download is done, below 0 it failed: either way the notification ends.
		if (MainActivity.downloadProgress > 99 || MainActivity.downloadProgress < 0) {
			service.notificationManager.cancel(0);
			
			Log.i("哈哈哈哈哈哈 我进servicele222222222222222", "jinlailnndnan222222222222");
			service.stopSelf();
		} else {
			if (MainActivity.downloadProgress > service.progress)
				service.showProgressNotification(MainActivity.downloadProgress);
			// Clearing started after the first tick leaves later notifications silent until
			// progress passes 97.
			service.started = false;
			Message message = service.handler.obtainMessage();
			service.handler.sendMessageDelayed(message, 500);
			// The reading is stored after the comparison, so the next tick redraws only if
			// progress has risen again.
			service.progress = MainActivity.downloadProgress;
		}

	}

}
