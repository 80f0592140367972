/*
 * Holds a uid and a token that can be set but have no getters here.
 */
package com.cyralin.youga.marrysecretary.model;

public class Credentials {
	
	private String uid;
	private String token;
	
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setToken(String token) {
		this.token = token;
	}

}
