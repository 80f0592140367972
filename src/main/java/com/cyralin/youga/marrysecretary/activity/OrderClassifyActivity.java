/*
 * Shows one order as two tabs switched by a radio group: a progress view inside a scroll view, and
 * an evaluation list. initView looks up the views and starts RemarkStatusSubmitTask and
 * CustomerTelLoadTask. It fills the evaluation list from three fixed labels and chooses the first
 * tab and the title from the intent extras. initListener then attaches a separate listener object
 * to each view, each built with this activity.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.model.Option;
import com.squareup.okhttp.OkHttpClient;

public class OrderClassifyActivity extends BaseActivity {
	private RelativeLayout backLayout;
	private RadioGroup orderGroup;
	
	private RelativeLayout orderItem1Layout;
	private RelativeLayout orderItem2Layout;
	private RelativeLayout orderItem3Layout;
	private RelativeLayout orderItem4Layout;
	private RelativeLayout orderItem5Layout;
	private RelativeLayout orderItem6Layout;
	private RelativeLayout orderItem7Layout;
	private TextView orderItem1Text;
	private TextView orderItem2Text;
	private TextView orderItem3Text;
	private TextView orderItem4Text;
	private TextView orderItem5Text;
	private TextView orderItem6Text;
	private TextView orderItem7Text;
	private TextView titleText;
	Intent orderIntent;
	ScrollView conductScroll;
	ImageView finishArrow;
	ListView evaluationList;
	LinearLayout serviceTipLayout;
	LinearLayout kefuPhoneLayout;
	LinearLayout kefuPhoneLayout2;
	TextView servicePhoneText;
	/**
	 * Both tasks are kept in fields after initView starts them.
	 */
	private CustomerTelLoadTask servicePhoneTask;
	private RemarkStatusSubmitTask evaluationTask;
	Option reply;
	OkHttpClient httpClient;
	
	/**
	 * Labels for the evaluation list: staff service, business skill and overall evaluation. They
	 * go to OrderEvaluationAdapter in initView.
	 */
	private String[] evaluationTypes = { "人员服务评价","业务技能评价","综合评价" };

	@Override
	public boolean usesTitleBar() {
		return true;
	}
	@Override
	public int getLayoutId() {
		return R.layout.activity_order_classify;
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		// The intent must carry extras that include a "tv_main_title" string. getExtras() returns
		// null when there are none, and equals is called on the title, so either gap ends in a
		// NullPointerException.
		Intent intent = getIntent();
		backLayout = ((RelativeLayout) findViewById(R.id.rl_myorder_back));
		evaluationList = (ListView) findViewById(R.id.lv_order_evaluation);
		serviceTipLayout = (LinearLayout) findViewById(R.id.ll_service_tixing);
		// The remark status task starts before the evaluation adapter is attached to the list.
		evaluationTask = new RemarkStatusSubmitTask(this);
		evaluationTask.execute(new Void[0]);
		// The adapter is built with the application context rather than with this activity.
		final com.cyralin.youga.marrysecretary.adapter.OrderEvaluationAdapter evaluationAdapter = new com.cyralin.youga.marrysecretary.adapter.OrderEvaluationAdapter(
				getApplicationContext(), evaluationTypes);
		evaluationList.setAdapter(evaluationAdapter);
		conductScroll = (ScrollView) findViewById(R.id.sv_conduct);
		kefuPhoneLayout2 = (LinearLayout) findViewById(R.id.ll_kefu_phone2);
		kefuPhoneLayout = (LinearLayout) findViewById(R.id.ll_kefu_phone);
		finishArrow = (ImageView) findViewById(R.id.finish_arrow);
		
		orderItem1Layout = (RelativeLayout) findViewById(R.id.rl_order_item1);
		orderItem2Layout = (RelativeLayout) findViewById(R.id.rl_order_item2);
		orderItem3Layout = (RelativeLayout) findViewById(R.id.rl_order_item3);
		orderItem4Layout = (RelativeLayout) findViewById(R.id.rl_order_item4);
		orderItem5Layout = (RelativeLayout) findViewById(R.id.rl_order_item5);
		orderItem6Layout = (RelativeLayout) findViewById(R.id.rl_order_item6);
		orderItem7Layout = (RelativeLayout) findViewById(R.id.rl_order_item7);
		
		orderItem1Text = (TextView) findViewById(R.id.tv_order_item1);
		orderItem2Text = (TextView) findViewById(R.id.tv_order_item2);
		orderItem3Text = (TextView) findViewById(R.id.tv_order_item3);
		orderItem4Text = (TextView) findViewById(R.id.tv_order_item4);
		orderItem5Text = (TextView) findViewById(R.id.tv_order_item5);
		orderItem6Text = (TextView) findViewById(R.id.tv_order_item6);
		orderItem7Text = (TextView) findViewById(R.id.tv_order_item7);
		
		titleText = (TextView) findViewById(R.id.tv_main_title);
		// Only the first item's text gets this color here; the other six keep the layout's color.
		orderItem1Text.setTextColor(getResources().getColor(R.color.conduct_order_item_text1));
		orderGroup = (RadioGroup) findViewById(R.id.rg_order);
		// A missing "boolean2" reads as false and opens the progress tab. True selects the
		// evaluation tab, shows the evaluation list and hides the scroll view and both service
		// phone layouts. False shows the scroll view and both phone layouts. The service tip
		// layout is hidden in both cases.
		if(intent.getExtras().getBoolean("boolean2")){
			// OrderTabCheckedListener is attached only later, in initListener, so check() fires no
			// listener here. For that reason each branch sets the views' visibility itself.
			orderGroup.check(R.id.rb_order_evaluation);
			conductScroll.setVisibility(View.GONE);
			evaluationList.setVisibility(View.VISIBLE);
			serviceTipLayout.setVisibility(View.GONE);
			kefuPhoneLayout.setVisibility(View.GONE);
			kefuPhoneLayout2.setVisibility(View.GONE);
		}else{
			orderGroup.check(R.id.rb_order_conduct);
			conductScroll.setVisibility(View.VISIBLE);
			evaluationList.setVisibility(View.GONE);
			serviceTipLayout.setVisibility(View.GONE);
			kefuPhoneLayout.setVisibility(View.VISIBLE);
			kefuPhoneLayout2.setVisibility(View.VISIBLE);
		}
		// The literal text "null" counts as no title: "null" gives an empty title, and any other
		// value is shown as sent.
		if(intent.getExtras().getString("tv_main_title").equals("null")){
			titleText.setText("");
		}else{
			titleText.setText(intent.getExtras().getString("tv_main_title"));
		}
		servicePhoneText = (TextView) findViewById(R.id.myoder_service_pho);
		// The phone text view is looked up before CustomerTelLoadTask starts.
		servicePhoneTask = new CustomerTelLoadTask(this);
		servicePhoneTask.execute(new Void[0]);
	}

	@Override
	public void initListener() {
		// Every field used here is assigned in initView, so these calls fail with a null field if
		// initView has not run first. Each listener receives this activity.
		orderGroup.setOnCheckedChangeListener(new OrderTabCheckedListener(this));
		// The seven order rows each get their own listener class, in row order from 1 to 7.
		orderItem1Layout.setOnClickListener(new OrderInformationClickListener(this));
		orderItem2Layout.setOnClickListener(new PhotographDateClickListener(this));
		orderItem3Layout.setOnClickListener(new PhotographerChoiceClickListener(this));
		orderItem4Layout.setOnClickListener(new ClothesDateClickListener(this));
		orderItem5Layout.setOnClickListener(new OrderClassifyPhotoDateListener(this));
		orderItem6Layout.setOnClickListener(new OrderClassifyExpressDateListener(this));
		orderItem7Layout.setOnClickListener(new OrderClassifyQueryExpressListener(this));
		evaluationList.setOnItemClickListener(new OrderClassifyEvaluateItemListener(this));
		backLayout.setOnClickListener(new OrderClassifyClickListener(this));
		// The first service phone layout gets KefuPhoneClickListener, and the second gets
		// OrderShareClickListener.
		kefuPhoneLayout.setOnClickListener(new KefuPhoneClickListener(this));
		kefuPhoneLayout2.setOnClickListener(new OrderShareClickListener(this));
	}
}
