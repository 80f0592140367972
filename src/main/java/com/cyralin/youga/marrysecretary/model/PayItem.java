package com.cyralin.youga.marrysecretary.model;

/** One payment of an order (orderdetail2 "payfors"): what was paid, who took it, when, and how much. */
public class PayItem {
	private String name;
	private String createor;
	private String createtime;
	private String payfor;

	public PayItem(String name, String createor, String createtime, String payfor) {
		this.name = name;
		this.createor = createor;
		this.createtime = createtime;
		this.payfor = payfor;
	}

	public String getDetail() {
		return name;
	}

	public String getDate() {
		return createtime;
	}

	public String getMoney() {
		return payfor;
	}
}
