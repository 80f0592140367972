/*
 * Posts one NotificationCompat notification. showNotification first fills the builder from the
 * given intent, icon and texts, then builds the notification and posts it under the ID last given
 * to a constructor. Tapping it fires an immutable PendingIntent for the given activity intent,
 * which also carries the title and text as TITLE and MSG extras. Auto-cancel, maximum priority and
 * all default alerts are always set.
 */
package com.cyralin.youga.marrysecretary.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

public class NotificationHelper {
	/**
	 * Static, so every new helper overwrites the ID that all instances post under. Posting again
	 * with the same ID replaces the earlier notification.
	 */
	private static int notificationId;

	private Context context;
	private NotificationManager notificationManager;
	private NotificationCompat.Builder builder;
	private Notification notification;
	/**
	 * Taken from uptime when the helper is built, cast to int. Helpers created at different
	 * moments get distinct PendingIntents, while FLAG_UPDATE_CURRENT refreshes the extras of a
	 * matching one.
	 */
	int requestCode = (int) SystemClock.uptimeMillis();

	public NotificationHelper(Context context, int id) {
		this.notificationId = id;
		this.context = context;
		this.notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		this.builder = new NotificationCompat.Builder(this.context);

	}
	private void postNotification() {
		this.notification = builder.build();
		this.notificationManager.notify(notificationId, notification);
	}

	private void buildNotification(Intent intent, int icon,
			String tickerText, String contentTitle,
			String contentText) {
		// setFlags replaces any flags the caller put on the intent, leaving only SINGLE_TOP.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("TITLE", contentTitle);
		intent.putExtra("MSG", contentText);

		PendingIntent pi = PendingIntent.getActivity(this.context, requestCode,
				intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		this.builder.setContentIntent(pi);

		this.builder.setSmallIcon(icon);

		this.builder.setTicker(tickerText);

		this.builder.setContentTitle(contentTitle);
		this.builder.setContentText(contentText);
		this.builder.setWhen(System.currentTimeMillis());
		this.builder.setAutoCancel(true);
		this.builder.setPriority(Notification.PRIORITY_MAX);
		this.builder.setDefaults(Notification.DEFAULT_ALL);
	}

	public void showNotification(Intent intent, int icon,
			String tickerText, String contentTitle,
			String contentText) {
		this.buildNotification(intent, icon, tickerText, contentTitle,
				contentText);
		// The builder must be filled before build(). Calling buildNotification twice on one helper
		// overwrites the earlier settings.
		this.postNotification();
	}
}
