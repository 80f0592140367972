package com.cyralin.youga.marrysecretary.activity;

class MainRefreshThread extends Thread {
	final MainActivity activity;

	MainRefreshThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.downloadApk();
	}
}
