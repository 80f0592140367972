/*
 * Mutable holder for a single status code, which is 0 until setStatus runs.
 */
package com.cyralin.youga.marrysecretary.model;

public class StatusResult {	
	private int status;
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
