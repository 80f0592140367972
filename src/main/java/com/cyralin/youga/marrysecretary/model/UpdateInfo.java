package com.cyralin.youga.marrysecretary.model;

/** The app's version on the server (version/xiaomishu): its number, name, description and APK address. */
public class UpdateInfo {
	private String version;
	private String appName;
	private String content;
	private String downloadUrl;

	public UpdateInfo(String version, String appName, String content, String downloadUrl) {
		this.version = version;
		this.appName = appName;
		this.content = content;
		this.downloadUrl = downloadUrl;
	}

	public String getVersion() {
		return version;
	}

	public String getContent() {
		return content;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
