/*
 * Serializable record of a user's name, phone, gender and status, so instances can be written with
 * Java serialization. Gender can be set but not read here, and status starts at 0.
 */
package com.cyralin.youga.marrysecretary.model;

import java.io.Serializable;

public class UserInfo implements Serializable{
	private String name;
	private String phone;
	private int gender;
	private int status = 0;
	public String getName() {
		return name;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public int getStatus() {
		return status;
	}

}
