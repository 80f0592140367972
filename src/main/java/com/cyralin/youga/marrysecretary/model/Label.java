/*
 * Holds one text string fixed at construction and readable only.
 */
package com.cyralin.youga.marrysecretary.model;

public class Label {
	private String text;
	
	public Label (String text) {
		this.text = text;
	}
	
	public String getText() {
		return text;
	}
}
