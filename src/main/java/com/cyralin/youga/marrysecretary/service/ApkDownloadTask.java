package com.cyralin.youga.marrysecretary.service;

import android.os.AsyncTask;

import com.cyralin.youga.marrysecretary.activity.VersionCheckTask;
import com.cyralin.youga.marrysecretary.model.UpdateInfo;
import com.squareup.okhttp.OkHttpClient;

/**
 * XiaZaiService's start: asks the server's version and, when it differs from the installed one,
 * has startHandler download the new APK (with DownloadService3's notification).
 */
class ApkDownloadTask extends AsyncTask<Void, Void, UpdateInfo> {
	final XiaZaiService service;

	ApkDownloadTask(XiaZaiService service) {
		this.service = service;
	}

	@Override
	protected UpdateInfo doInBackground(Void... params) {
		service.client = new OkHttpClient();
		try {
			service.updateInfo = VersionCheckTask.requestUpdateInfo(service.client);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return service.updateInfo;
	}

	@Override
	protected void onPostExecute(UpdateInfo updateInfo) {
		String version = "";
		try {
			version = service.getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (updateInfo != null && !updateInfo.getVersion().equals(version)) {
			service.startHandler.sendEmptyMessage(0);
		}
	}
}
