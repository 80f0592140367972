package com.cyralin.youga.marrysecretary.model;

/** The details of one order (orderdetail2 "data"), in the order of its fields there. */
public class OrderInfo {
	private String orderpayforkey;
	private String booksuccessdate;
	private String wname;
	private String wphone;
	private String wqq;
	private String wwx;
	private String wheight;
	private String wweight;
	private String wshoesize;
	private String wbirthday;
	private String mname;
	private String mphone;
	private String mqq;
	private String mwx;
	private String mbirthday;
	private String mheight;
	private String mweight;
	private String mshoesize;
	private String origin;
	private String booksuccess;
	private String s1Name;
	private String s2Name;
	private String placein;
	private String placeout;
	private String isself;
	private String place;
	private String marrydate;
	private String photodate;
	private String bookdressdate;
	private String selectphotodate;
	private String getphotodate;
	private String cameramand;
	private String tiaoxiu;
	private String dresser;
	private String sheji;
	private String xuanpian;
	private String orderPrice;
	private int payforSum;
	private int balance;
	private String authorizedescr;

	public OrderInfo(String orderpayforkey, String booksuccessdate, String wname, String wphone, String wqq,
			String wwx, String wheight, String wweight, String wshoesize, String wbirthday, String mname,
			String mphone, String mqq, String mwx, String mbirthday, String mheight, String mweight,
			String mshoesize, String origin, String booksuccess, String s1Name, String s2Name,
			String placein, String placeout, String isself, String place, String marrydate,
			String photodate, String bookdressdate, String selectphotodate, String getphotodate,
			String cameramand, String tiaoxiu, String dresser, String sheji, String xuanpian,
			String orderPrice, int payforSum, int balance, String authorizedescr) {
		this.orderpayforkey = orderpayforkey;
		this.booksuccessdate = booksuccessdate;
		this.wname = wname;
		this.wphone = wphone;
		this.wqq = wqq;
		this.wwx = wwx;
		this.wheight = wheight;
		this.wweight = wweight;
		this.wshoesize = wshoesize;
		this.wbirthday = wbirthday;
		this.mname = mname;
		this.mphone = mphone;
		this.mqq = mqq;
		this.mwx = mwx;
		this.mbirthday = mbirthday;
		this.mheight = mheight;
		this.mweight = mweight;
		this.mshoesize = mshoesize;
		this.origin = origin;
		this.booksuccess = booksuccess;
		this.s1Name = s1Name;
		this.s2Name = s2Name;
		this.placein = placein;
		this.placeout = placeout;
		this.isself = isself;
		this.place = place;
		this.marrydate = marrydate;
		this.photodate = photodate;
		this.bookdressdate = bookdressdate;
		this.selectphotodate = selectphotodate;
		this.getphotodate = getphotodate;
		this.cameramand = cameramand;
		this.tiaoxiu = tiaoxiu;
		this.dresser = dresser;
		this.sheji = sheji;
		this.xuanpian = xuanpian;
		this.orderPrice = orderPrice;
		this.payforSum = payforSum;
		this.balance = balance;
		this.authorizedescr = authorizedescr;
	}

	public String getOrderNumber() {
		return orderpayforkey;
	}

	public String getCreateTime() {
		return booksuccessdate;
	}

	public String getBrideName() {
		return wname;
	}

	public String getBrideNum() {
		return wphone;
	}

	public String getGroomName() {
		return mname;
	}

	public String getGroomNum() {
		return mphone;
	}

	public String getWeddingNote() {
		return authorizedescr;
	}

	public String getInnerAdds() {
		return placein;
	}

	public String getOuterAdds() {
		return placeout;
	}

	public String getMarryDate() {
		return marrydate;
	}

	public String getWeddingMoney() {
		return orderPrice;
	}

	public int getLastPay() {
		return balance;
	}
}
