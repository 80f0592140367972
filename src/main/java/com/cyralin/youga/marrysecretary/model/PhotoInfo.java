package com.cyralin.youga.marrysecretary.model;

/** The photos and dresses of an order's package (orderdetail2 "package"). */
public class PhotoInfo {
	private String photoNumber;
	private String vipPhotoNumber;
	private String dressText;
	private String man;

	public PhotoInfo(String photoNumber, String vipPhotoNumber, String dressText, String man) {
		this.photoNumber = photoNumber;
		this.vipPhotoNumber = vipPhotoNumber;
		this.dressText = dressText;
		this.man = man;
	}
}
