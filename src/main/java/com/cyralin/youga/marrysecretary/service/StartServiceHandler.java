/*
 * Each message starts a DownloadThread running downloadApk and, right away, starts
 * DownloadService3 so it can poll XiaZaiService.progress. The start intent is kept in
 * downloadIntent.
 */
package com.cyralin.youga.marrysecretary.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class StartServiceHandler extends Handler {
	final XiaZaiService service;
	
	
	StartServiceHandler(XiaZaiService service) {
		
		this.service = service;
		
	}

	@Override
	public void handleMessage(Message msg) {
		
		new DownloadThread(this).start();
			
			// The notification service starts without waiting for the download thread, so its
			// first tick may read 0 and draw nothing.
			service.downloadIntent = new Intent(service.getApplicationContext(), DownloadService3.class);
			service.startService(service.downloadIntent);

	}
	}
