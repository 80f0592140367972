/*
 * Initialises the Universal Image Loader once with default settings, which the list adapters rely
 * on, and holds app-wide state: a static list of activities, a static CredentialStore, and the
 * fields of the last push notification behind plain getters and setters. None of this state is
 * synchronized or saved, so it lasts only as long as the process.
 */
package com.cyralin.youga.marrysecretary.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cyralin.youga.marrysecretary.model.Credentials;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/** The app: its open screens, the user logged in, and the data of the last opened push notification. */
public class MyApplication extends Application {

	public static List<Activity> activities = new ArrayList<Activity>();

	/**
	 * Static, so a single store serves the whole process; saveCredentials replaces the Credentials
	 * it holds.
	 */
	public static CredentialStore credentialStore = new CredentialStore();

	/** The extras of the push notification that opened the app, or null. */
	public Bundle pushData;
	private String pushToEvaluate;
	private String pushType;
	private String pushShopId;
	private String pushOrderId;
	private String pushCompleted;

	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs before any activity is created, so ImageLoader.getInstance()
		// is ready when an adapter calls displayImage.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/** The uid and token of the user logged in. */
	public static class CredentialStore {
		private Credentials credentials;

		public void saveCredentials(Credentials credentials) {
			this.credentials = credentials;
		}

	}

	public String getPushToEvaluate() {
		return pushToEvaluate;
	}

	public void setPushToEvaluate(String pushToEvaluate) {
		this.pushToEvaluate = pushToEvaluate;
	}

	public String getPushType() {
		return pushType;
	}

	public void setPushType(String pushType) {
		this.pushType = pushType;
	}

	public String getPushShopId() {
		return pushShopId;
	}

	public void setPushShopId(String pushShopId) {
		this.pushShopId = pushShopId;
	}

	public String getPushOrderId() {
		return pushOrderId;
	}

	public void setPushOrderId(String pushOrderId) {
		this.pushOrderId = pushOrderId;
	}

	public String getPushCompleted() {
		return pushCompleted;
	}

	public void setPushCompleted(String pushCompleted) {
		this.pushCompleted = pushCompleted;
	}
}
