/*
 * Holds one article's title, content, time, url and a status code, each set and read through plain
 * accessors with no checks; status stays at the int default 0 until setStatus is called.
 */
package com.cyralin.youga.marrysecretary.model;

public class ArticleInfo{

	private String title;
	private String content;
	private String time;
	private String url;

	private int status;

	
	
	public int getStatus() {
		return status;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getTitle() {
		return title;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContent() {
		return content;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getTime() {
		return time;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}

}
