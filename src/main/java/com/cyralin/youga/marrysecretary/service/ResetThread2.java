/*
 * Takes one rescheduling step for DownloadHandler2 on a new thread: it clears started, then queues
 * the next poll on the service's handler 500 ms later.
 */
package com.cyralin.youga.marrysecretary.service;

import android.os.Message;

class ResetThread2 extends Thread {
	final DownloadHandler2 handler;

	ResetThread2(DownloadHandler2 handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void run() {
		// After this, sound and vibration return only when SettingActivity's progress passes 97.
		handler.service.started = false;
		Message message = handler.service.handler.obtainMessage();
		handler.service.handler.sendMessageDelayed(message, 500);
	}

}
