/*
 * Runs XiaZaiService.downloadApk off the main thread, because it blocks on network and file I/O.
 */
package com.cyralin.youga.marrysecretary.service;

class DownloadThread extends Thread {
	final StartServiceHandler handler;

	DownloadThread(StartServiceHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.service.downloadApk();
	}

}
