/*
 * Describes one wedding listing with id, title, image, address, phone, quantity, city, district,
 * start and end times, description, notes, contact and remark. The full constructor assigns all
 * fourteen in the order of its parameters, which differs from the field order, so callers must
 * follow the parameter list exactly. The no-argument constructor leaves everything null or 0. Only
 * address, remark, the two times, description, notes and contact have setters, so id, title,
 * image, phone, quantity, city and district can be given only through the full constructor.
 */
package com.cyralin.youga.marrysecretary.model;

public class WeddingInfo {

	public WeddingInfo() {

	}

	public WeddingInfo(int id, String title, String image, String address, String phone, int quantity, String city, String district, String startTime, String endTime, String description, String notes, String contact, String remark) {
		this.id = id;
		this.title = title;
		this.image = image;
		this.address = address;
		this.phone = phone;
		this.quantity = quantity;
		this.city = city;
		this.district = district;
		this.startTime = startTime;
		this.endTime = endTime;
		this.description = description;
		this.notes = notes;
		this.contact = contact;
		this.remark = remark;
	}

	private int id;
	private String title;
	private String image;
	private String address;
	private String phone;
	private String remark;
	private String startTime;
	private String endTime;
	private String description;
	private String notes;
	private String contact;
	private int quantity;
	/**
	 * city and district are package-visible rather than private, so other code in the model
	 * package can assign them directly.
	 */
	String city;
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	String district;

	public int getId() {
		return id;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getImage() {
		return image;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getTitle() {
		return title;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

}
