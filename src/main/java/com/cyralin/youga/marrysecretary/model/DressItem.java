package com.cyralin.youga.marrysecretary.model;

/** One dress of an order (orderdetail2 "dressdetails"): its name and number. */
public class DressItem {
	private String name;
	private String number;

	public DressItem(String name, String number) {
		this.name = name;
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}
}
