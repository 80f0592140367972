package com.cyralin.youga.marrysecretary.model;

/** One coupon of the user, as get_couponsuse lists it. */
public class UserCoupon {
	private String title;
	private String imageUrl;
	private String imageUrlC;
	private String content;
	private String startTime;
	private String endTime;
	private int userId;
	private int getTime;
	private int useTime;
	private String sn;
	private String status;

	public UserCoupon(String title, String imageUrl, String imageUrlC, String content,
			String startTime, String endTime, int userId, int getTime, int useTime,
			String sn, String status) {
		this.title = title;
		this.imageUrl = imageUrl;
		this.imageUrlC = imageUrlC;
		this.content = content;
		this.startTime = startTime;
		this.endTime = endTime;
		this.userId = userId;
		this.getTime = getTime;
		this.useTime = useTime;
		this.sn = sn;
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getImageUrlC() {
		return imageUrlC;
	}

	public String getContent() {
		return content;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getUserId() {
		return userId;
	}

	public String getSn() {
		return sn;
	}

	public String getStatus() {
		return status;
	}
}
