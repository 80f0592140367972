/*
 * Shows the full details of one order. initData reads the order number from the intent and creates
 * the empty lists. initView looks up the title, the text views and the two lists inside the scroll
 * view. initListener then starts OrderDetailLoader with this activity. Most view and list fields
 * are package-private, so classes in the same package, such as the loader, can reach them.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.model.DressItem;
import com.cyralin.youga.marrysecretary.model.OrderInfo;
import com.cyralin.youga.marrysecretary.model.PayItem;
import com.cyralin.youga.marrysecretary.model.PhotoInfo;
import com.cyralin.youga.marrysecretary.util.CacheStore;
import com.cyralin.youga.marrysecretary.util.NavigationUtil;
import com.cyralin.youga.marrysecretary.view.ListViewForScroll;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Order detail screen. The order number arrives in "EXTRA_ORDER_NUMBER", and OrderDetailLoader,
 * started from initListener, fetches the details.
 */
public class OrderInformationActivity extends BaseActivity implements
		View.OnClickListener {
	String orderTitle;
	String vipPhotoNumber;
	String menDress;
	String photoLevel;
	String womenDress;
	String photoNumber;
	/**
	 * The only string field with a start value; it begins empty rather than null.
	 */
	String weddingDress = "";
	private RelativeLayout backLayout;
	TextView orderNumberText;
	TextView createTimeText;
	TextView brideText;
	TextView brideNumText;
	TextView groomText;
	TextView groomNumText;
	TextView weddingDetailText;
	TextView weddingPhotoText;
	TextView weddingVipPhotoText;
	TextView weddingMenText;
	TextView weddingWomenText;
	TextView weddingNoteText;
	LinearLayout noteLayout;  
	TextView weddingLevelText;
	TextView weddingInnerAddsText;
	TextView weddingOuterAddsText;
	TextView marryDateText;
	TextView weddingMoneyText;
	TextView weddingPriceText;
	TextView lastPayText;
	/**
	 * Dress and payment lists, both of the ListViewForScroll type and placed inside scrollView.
	 */
	ListViewForScroll dressList;
	ListViewForScroll payListView;
	CacheStore cacheStore;
	private ImageView finishArrow;
	private TextView titleText;
	private ArrayList pendingList;
	private ArrayList cacheList;
	ArrayList photoList;
	ArrayList<DressItem> dressItems;
	ArrayList dressList2;
	ArrayList payList;
	ArrayList<PayItem> payItems;
	private String orderNumber;
	OrderInfo orderInfo;
	PhotoInfo photoInfo;
	PayItem payItem;


	ScrollView scrollView;
	private ArrayList tempList;
	/**
	 * Created along with the object, while the lists are created in initData.
	 */
	HashMap paramMap = new HashMap();
	OkHttpClient httpClient;
	ArrayList detailList;
	ArrayList<OrderInfo> itemList;

	@Override
	public boolean usesTitleBar() {
		return true;

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_order_detail;
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// getStringExtra returns null when the extra is missing, so orderNumber can be null.
		orderNumber = intent.getStringExtra("EXTRA_ORDER_NUMBER");
		// Each of the ten lists starts empty every time initData runs, so nothing carries over
		// from an earlier call.
		detailList = new ArrayList();
		itemList = new ArrayList();
		pendingList = new ArrayList();
		tempList = new ArrayList();
		photoList = new ArrayList();
		cacheList = new ArrayList();
		dressList2 = new ArrayList();
		dressItems = new ArrayList();
		payList = new ArrayList();
		payItems = new ArrayList();
	}

	@Override
	public void initView() {
		// The extras must exist and hold "tv_main_title"; otherwise getExtras() or the equals call
		// throws a NullPointerException.
		Intent intent = getIntent();
		backLayout = (RelativeLayout) findViewById(R.id.rl_about_company_back);
		backLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_main_title);
		finishArrow = (ImageView) findViewById(R.id.finish_arrow);
		// The literal "null" gives an empty title; any other value is shown as sent.
		if (intent.getExtras().getString("tv_main_title").equals("null")) {
			titleText.setText("");
		} else {
			titleText.setText(intent.getExtras()
					.getString("tv_main_title"));
		}
		dressList = (ListViewForScroll) findViewById(R.id.list_order_dress);
		payListView = (ListViewForScroll) findViewById(R.id.list_order_pay);
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		// Starts the scroll view at its top.
		scrollView.smoothScrollTo(0, 0);
		orderNumberText = (TextView) findViewById(R.id.order_number);
		createTimeText = (TextView) findViewById(R.id.order_createtime);
		brideText = (TextView) findViewById(R.id.order_bride);
		brideNumText = (TextView) findViewById(R.id.order_bride_num);
		groomText = (TextView) findViewById(R.id.order_bridegroom);
		groomNumText = (TextView) findViewById(R.id.order_bridegroom_num);
		weddingDetailText = (TextView) findViewById(R.id.order_wedding_detail);
		weddingPhotoText = (TextView) findViewById(R.id.order_wedding_photo);
		weddingVipPhotoText = (TextView) findViewById(R.id.order_wedding_vipphoto);
		weddingMenText = (TextView) findViewById(R.id.order_wedding_men);
		weddingWomenText = (TextView) findViewById(R.id.order_wedding_women);
		weddingNoteText = (TextView) findViewById(R.id.order_wedding_beizhu);
		// Layout that holds the note text.
		noteLayout=(LinearLayout)findViewById(R.id.beizhu);
		weddingLevelText = (TextView) findViewById(R.id.order_wedding_dengji);
		weddingInnerAddsText = (TextView) findViewById(R.id.order_wedding_neiadds);
		weddingOuterAddsText = (TextView) findViewById(R.id.order_wedding_waiadds);
		marryDateText = (TextView) findViewById(R.id.order_marry_date);
		weddingMoneyText = (TextView) findViewById(R.id.order_wedding_money);
		weddingPriceText = (TextView) findViewById(R.id.order_wedding_jiage);
		lastPayText = (TextView) findViewById(R.id.order_last_pay);
	}

	@Override
	public void initListener() {
		// The detail load starts here, after the view lookups in initView, and is passed no
		// parameter maps.
		new OrderDetailLoader(this).execute(new HashMap[0]);
	}


	@Override
	public void onClick(View v) {
		// Only the back layout registers this activity as click listener, so every other id is
		// ignored.
		switch (v.getId()) {
		case R.id.rl_about_company_back:
			// goBack receives the arrow image and this activity.
			NavigationUtil.goBack(finishArrow, this);

			break;

		default:
			break;
		}
	}
}
