/*
 * Same notification service as DownloadService, but driven by SettingActivity.downloadProgress.
 * onCreate looks up the NotificationManager and calls DownloadHandler2 directly once. That handler
 * then keeps itself running through ResetThread2 every 500 ms until the value leaves 0..99, when
 * it cancels notification 0 and stops this service.
 */
package com.cyralin.youga.marrysecretary.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.activity.SettingActivity;

public class DownloadService2 extends Service {

	/**
	 * The percentage last shown. DownloadHandler2 redraws only on a strictly larger reading, so
	 * repeated equal values post nothing.
	 */
	int progress = 0;
	Handler handler = new DownloadHandler2(this);
	/**
	 * True only during the first tick. ResetThread2 clears it, and after that sound and vibration
	 * come back only above 97 percent.
	 */
	boolean started = false;
	NotificationManager notificationManager;

	final void showProgressNotification(int percent) {
		Intent i = new Intent(this, getClass());
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The content intent targets this service class with request code 0, and it is immutable.
		PendingIntent intent = PendingIntent.getService(this, 0, i, PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification(
				R.drawable.notification_logo, "DnwoLoadManager",
				System.currentTimeMillis());
		if (started || SettingActivity.downloadProgress > 97) {
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		// Marked ongoing, so the notification stays until DownloadHandler2 cancels ID 0.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.notification_version);
		contentView
				.setTextViewText(R.id.n_title, getResources().getString(
						R.string.progress_update));
		contentView.setTextViewText(R.id.n_text, getResources().getString(
				R.string.progerss_now)
				+ percent + "% ");
		contentView.setProgressBar(R.id.n_progress, 100, percent, false);
		notification.contentView = contentView;
		notification.contentIntent = intent;
		notificationManager.notify(0, notification);

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		started = true;
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Log.d("downloadservice", SettingActivity.downloadProgress + "==");
		// Called directly instead of through the message queue, after notificationManager is set,
		// because a reading above 0 notifies at once.
		handler.handleMessage(new Message());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
