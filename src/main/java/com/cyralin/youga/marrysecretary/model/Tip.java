/*
 * Holds one message string fixed at construction and readable only.
 */
package com.cyralin.youga.marrysecretary.model;

public class Tip {
	public Tip(String message) {
		this.message = message;
	}
	
	private String message;
	
	public String getMessage() {
		return message;
	}
}
