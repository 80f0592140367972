/*
 * Carries one product's display fields. Each constructor fills only its own subset and leaves the
 * rest null or 0. For example, the id-title-price form leaves image, date, address, area and
 * remark null, while the five-string form leaves productId and price at 0. No setters exist, so a
 * product cannot change after construction.
 */
package com.cyralin.youga.marrysecretary.model;

public class Product {
	private int productId;
	private String image;
	private String title;
	private String date;
	private String address;
	private String area;
	private String remark;
	private int price;
	
	public Product() {
		
	}
	
	public Product(int id, String title, String image, String date, String area) {
		this.productId = id;
		this.image = image;
		this.title = title;
		this.date = date;
		this.area = area;	
	}
	
	public Product(int id, String title, int price) {
		this.productId = id;
		this.title = title;
		this.price = price;
	}
	
	public Product(String title, String address, String date, String area, String remark) {
		this.title = title;
		this.address = address;
		this.date = date;
		this.area = area;
		this.remark = remark;
	}
	
	public int getProductId() {
		return productId;
	}
	
	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}
	
	public String getAddress() {
		return address;
	}
	
	public String getArea() {
		return area;
	}
	
	public String getDate() {
		return date;
	}
	
	public String getRemark() {
		return remark;
	}
}
