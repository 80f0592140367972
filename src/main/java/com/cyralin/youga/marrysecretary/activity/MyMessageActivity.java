/*
 * Shows a swipe-to-delete message list built from three fixed UserInfo entries, whose name and
 * phone fields hold the text shown. initData builds the list and its adapter, and initView
 * attaches that adapter to the SwipeMenuListView together with a menu creator and a menu click
 * handler. Swiping a row reveals the single delete item built in create(). Tapping it opens a
 * confirmation dialog whose button listeners are separate classes, given this activity and the row
 * position.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.adapter.MessageAdapter;
import com.cyralin.youga.marrysecretary.model.UserInfo;
import com.cyralin.youga.marrysecretary.swipeview.SwipeMenu;
import com.cyralin.youga.marrysecretary.swipeview.SwipeMenuCreator;
import com.cyralin.youga.marrysecretary.swipeview.SwipeMenuItem;
import com.cyralin.youga.marrysecretary.swipeview.SwipeMenuItemClickListener;
import com.cyralin.youga.marrysecretary.swipeview.SwipeMenuListView;
import com.cyralin.youga.marrysecretary.util.NavigationUtil;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends BaseActivity implements View.OnClickListener,
		SwipeMenuCreator,SwipeMenuItemClickListener {

	private RelativeLayout backLayout;
	private ImageView finishArrow;
	private SwipeMenuListView listView;
	MessageAdapter adapter;

	/**
	 * Raw list that is handed to MessageAdapter; the position passed to onMenuItemClick indexes
	 * into it.
	 */
	List messages;

	@Override
	public int getLayoutId() {
		return R.layout.activity_mymessage;
	}

	@Override
	public boolean usesTitleBar() {
		return true;
	}

	@Override
	public void initData() {
		UserInfo user1 = new UserInfo();
		user1.setName("a");
		user1.setPhone("打死你打开大叔控迪卡侬卡萨拿电脑撒看你迪卡侬上课了能打开你上课那肯定是哪款内扩散订单");
		UserInfo user2 = new UserInfo();
		user2.setName("b");
		user2.setPhone("看看情况了看目前我们前面到了吗起来我们的乐趣我们免漆门积分那你 迷路  了么麻烦了买了免费m");
		UserInfo user3 = new UserInfo();
		user3.setName("alkdnaksnkdnklsaknkndk nknkasnd");
		user3.setPhone("大家看上哪款你看看你打卡上看看色卡没看到你 ");
		messages = new ArrayList();
		messages.add(user1);
		messages.add(user2);
		messages.add(user3);
		// The adapter is built here, so initView, which attaches it to the list, sees null unless
		// initData has already run.
		adapter = new MessageAdapter(this, messages);
		adapter.setOnItemSelectListener(new MessageItemSelectListener(this));
		adapter.notifyDataSetChanged();
	}

	@Override
	public void initView() {
		listView =(SwipeMenuListView)findViewById(R.id.my_swipe);
		listView.setAdapter(adapter);
		finishArrow = (ImageView) findViewById(R.id.finish_arrow);
		backLayout = (RelativeLayout) findViewById(R.id.rl_mymessage_back);
		// The list calls create() to build the swipe menu for its rows.
		listView.setMenuCreator(this);
		listView.setOnMenuItemClickListener(this);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void initListener() {
		listView.setOnItemClickListener(new MessageViewItemClickListener(this));
	}

	/**
	 * The row index is captured in MessageDeleteConfirmListener, so the confirm button knows which
	 * message to act on.
	 */
	private void showDeleteDialog(final int index) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getResources().getString(R.string.delete_title))
				.setMessage(getResources().getString(R.string.delete_message))
				.setPositiveButton(
						getResources().getString(R.string.delete_submit),
						new MessageDeleteConfirmListener(this, index))
				.setNegativeButton(
						getResources().getString(R.string.delete_cancel),
						new DialogDismissListener(this));
		AlertDialog ad = alert.create();
		ad.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refreshes the list after any returning activity, whatever the request or result code.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_mymessage_back:
			NavigationUtil.goBack(finishArrow, this);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void create(SwipeMenu menu) {
		SwipeMenuItem deleteItem =new SwipeMenuItem(getApplicationContext());
		// Fixed background colour for the delete item.
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F,0x25)));
		deleteItem.setIcon(R.drawable.message_detele);
		deleteItem.setWidth(dpToPx(90));
		menu.addMenuItem(deleteItem);
	}
	
	 /**
	  * Converts density-independent pixels to pixels, truncating the fraction: at density 2.0, 90
	  * dp becomes 180 px.
	  */
	 private int dpToPx(int dp) {
	        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
	                getResources().getDisplayMetrics());
	    }

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

		// index is the swipe menu item tapped, and only index 0 exists because create() adds a
		// single item; position is the list row.
		switch (index) {
		/* 删除按钮 */
		case 0: {
			UserInfo userInfo = (UserInfo) messages.get(position);
			showDeleteDialog(position);
			break;
		}

		}
		return false;
	}

}
