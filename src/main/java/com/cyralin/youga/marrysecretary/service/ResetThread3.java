package com.cyralin.youga.marrysecretary.service;

import android.os.Message;

/**
 * Takes DownloadHandler3's rescheduling step on a separate thread: it clears the service's started
 * flag, then queues the next progress poll 500 ms later.
 */
class ResetThread3 extends Thread {
	final DownloadHandler3 handler;

	ResetThread3(DownloadHandler3 handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void run() {
		// With started false, later notifications stay silent until XiaZaiService.progress exceeds
		// 97.
		handler.service.started = false;
		Message message = handler.service.handler.obtainMessage();
		handler.service.handler.sendMessageDelayed(message, 500);
	}

}
