/*
 * Runs MainActivity.downloadApk on its own thread, so the download never blocks the main thread.
 */
package com.cyralin.youga.marrysecretary.activity;

class ApkDownloadThread extends Thread {
	final MainActivity activity;

	ApkDownloadThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.downloadApk();
	}
}
