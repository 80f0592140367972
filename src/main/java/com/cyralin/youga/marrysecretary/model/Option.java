/*
 * Pairs an int code with a label; both are fixed by the constructor and can only be read
 * afterwards.
 */
package com.cyralin.youga.marrysecretary.model;

public class Option {
	
	private int code;
	
	public int getCode() {
		return code;
	}

	private String label;
	
	public String getLabel() {
		return label;
	}

	public Option(int code, String label) {
		this.code = code;
		this.label = label;
	}

}
