/*
 * Describes a service entry with title, subtitle, image, price, area and detail, all fixed at
 * construction because there are no setters. The two-string constructor leaves the other four
 * fields null, and the no-argument constructor leaves all six null.
 */
package com.cyralin.youga.marrysecretary.model;

public class ServiceItem {
	
	public ServiceItem(){
		
	}
	
	public ServiceItem(String title, String subtitle) {
		this.title = title;
		this.subtitle = subtitle;
	}

	public ServiceItem(String title, String subtitle, String image,
			String price, String area, String detail) 
	{
		this.title = title;
		this.subtitle= subtitle;
		this.image = image;
		this.price = price;
		this.area = area;
		this.detail = detail;
	}
	
	private String title;
	private String subtitle;
	private String detail;
	private String price;
	private String area;
	private String image;
	
	public String getSubtitle() {
		return subtitle;
	}
	public String getTitle() {
		return title;
	}
	/** the wedding date, which get_usermessage's callers keep in title */
	public String getMarrydate() {
		return title;
	}
	public String getDetail() {
		return detail;
	}
	public String getPrice() {
		return price;
	}
	public String getArea() {
		return area;
	}
}
