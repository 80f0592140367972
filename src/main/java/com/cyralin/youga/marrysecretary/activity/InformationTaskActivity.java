/*
 * Screen that views, edits, creates and deletes a task. initView reads the flag and isover extras.
 * flag 3 shows the submit layout for a new task. Any other flag fills the name, type and date
 * fields from the title, typename and date extras. Both modes then start LoadTaskTypesAsyncTask,
 * and once the types are in, refreshTypes updates the list. Clicks open a date picker, a type list
 * or a delete confirmation. The submit buttons start AddTaskAsyncTask or EditTaskAsyncTask only
 * when a network is reported. The listener and task objects all receive this activity.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.model.Option;
import com.cyralin.youga.marrysecretary.model.Product;
import com.cyralin.youga.marrysecretary.util.NavigationUtil;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;
import com.cyralin.youga.marrysecretary.view.DatePickerDialogBuilder;
import com.cyralin.youga.marrysecretary.view.ToggleButton;
import com.squareup.okhttp.OkHttpClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 任务详情
 */
public class InformationTaskActivity extends BaseActivity implements
		View.OnClickListener {
	LoadTaskTypesAsyncTask loadTask;
	
	private LinearLayout defaultContainer;
	private LinearLayout submitContainer;
	
	TextView timeText;
	//定义弹出时间的属性值
	private int year, month, day;
	
	String selectedDate;
	/**
	 * Milliseconds from today's midnight to the given date's midnight, set by computeDayDiff; a
	 * date two days ahead gives 172,800,000 and a past date gives a negative value.
	 */
	long dateDiff;
	private String currentDate;
	private String title;
	private String typeName;
	private ImageView finishArrow;
	
	private Button deleteButton;
	private Button submitButton;
	private Button newSubmitButton;
	private LinearLayout nameLayout;
	private LinearLayout dateLayout;
	private LinearLayout typeLayout;
	private LinearLayout taskSubmitLayout;
	
	
	private RelativeLayout backLayout;
	private int flag;
	Option reply;
	OkHttpClient httpClient;
	ToggleButton toggleButton;
	ArrayList<Product> items = new ArrayList<Product>();
	TextView dialogIdText;
	AddTaskAsyncTask submitTask;
	ReadTaskAsyncTask readTask;
	Product taskType = new Product();
	EditText contentEdit;
	EditText nameEdit;
	TextView typeText;
	/**
	 * Holds the type names; entries holds the matching ids at the same positions, and refreshTypes
	 * depends on that shared order.
	 */
	ArrayList optionList = new ArrayList();
	ArrayAdapter typeAdapter;
	ArrayList entries = new ArrayList();
	/**
	 * 0 shows the toggle as off, and any other value shows it as on.
	 */
	int isOver = 0;

	@Override
	public boolean usesTitleBar() {
		return true;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_info_task;
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		
		Intent intent = getIntent();
		// The intent must carry extras, or getExtras() returns null; a missing flag reads as 0 and
		// so takes the non-3 branch.
		flag = intent.getExtras().getInt("flag");
		isOver = intent.getExtras().getInt("isover");
		defaultContainer=(LinearLayout) findViewById(R.id.ll_default);
		submitContainer=(LinearLayout) findViewById(R.id.ll_submit);
		submitButton=(Button) findViewById(R.id.btn_submit);
		backLayout = (RelativeLayout) findViewById(R.id.rl_task_info_back);
		contentEdit = (EditText) findViewById(R.id.task_contexts);
		nameLayout = (LinearLayout) findViewById(R.id.btn_task_name);
		typeLayout = (LinearLayout) findViewById(R.id.btn_task_type);
		dateLayout = (LinearLayout) findViewById(R.id.btn_task_date);
		taskSubmitLayout = (LinearLayout) findViewById(R.id.ll_task_submit);
		finishArrow = (ImageView) findViewById(R.id.finish_arrow);
		newSubmitButton = (Button) findViewById(R.id.btn_new_submit);
		newSubmitButton.setOnClickListener(this);
		dialogIdText = (TextView) findViewById(R.id.dialog_id);
		timeText = (TextView) findViewById(R.id.task_time);
		typeText = (TextView) findViewById(R.id.task_types);
		nameEdit = (EditText) findViewById(R.id.et_task_name);
		deleteButton = (Button) findViewById(R.id.btn_delete);
		/** 根据 isover 设置开关的默认状态 **/
		toggleButton = (ToggleButton) findViewById(R.id.togglebtn);
		if (isOver == 0) {
			/** 设置为未选中状态 **/
			toggleButton.setToggleOff();
		} else {
			toggleButton.setToggleOn();
		}
		//设置开关事件监听
		toggleButton.setOnToggleChanged(new CheckedFlagListener(this));
		deleteButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		dateLayout.setOnClickListener(this);

		/** 加载布局流程处理流程 **/
		// flag 不为 3 时显示三行模式，与布局文件中一致
		if (flag != 3) {
			currentDate = intent.getExtras().getString("date");
			title = intent.getExtras().getString("title");
			isOver = intent.getExtras().getInt("isover");
			typeName = intent.getExtras().getString("typename");
			typeText.setText(typeName);
			nameEdit.setText(title);
			timeText.setText(currentDate);
		} else {
			//flag=3时为第二种显示方式
			submitContainer.setVisibility(View.VISIBLE);
			defaultContainer.setVisibility(View.GONE);
			taskSubmitLayout.setVisibility(View.GONE);
		}
		// Runs in both modes, so the type list and the dialog_id lookup get filled whether the
		// task is new or existing.
		loadTask=new LoadTaskTypesAsyncTask(this);
		loadTask.execute();
	}

	@Override
	public void initListener() {
		backLayout.setOnClickListener(this);

	}

	/**
	 * Formats today as yyyy-MM-dd, appends 00:00:00 to both it and the given date, parses both and
	 * subtracts, so the time of day never counts. A null date leaves dateDiff and currentDate
	 * unchanged. Otherwise currentDate is always overwritten with today, even when parsing fails.
	 * On a ParseException the stack trace is printed and dateDiff keeps its old value.
	 */
	@SuppressLint("SimpleDateFormat")
	final void computeDayDiff(String date) {

		if (date != null) {
			// 获取所选日期与当天日期的毫秒差
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			/** 输出字符串样式实例化 **/
			SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");
			/** 实例化当前时间 **/
			Date currentDateByDate = new Date();
			/** 获取当前时间日期字符串 **/
			currentDate = output.format(currentDateByDate);
			try {
				Date d1 = null;
				/** 获取选取的时间毫秒值 **/
				
				d1 = sdf.parse(date + " " + "00:00:00");
				/** 获取当前时间的毫秒值 **/
				Date d2 = null;
				d2 = sdf.parse(currentDate + " " + "00:00:00");
				dateDiff = d1.getTime() - d2.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 弹出日期选择对话框
	 */
	private void showDatePicker() {
		// 设置默认显示
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTime(new Date());
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialogBuilder databuilder = new DatePickerDialogBuilder();
		Dialog dialog=databuilder.createDialog(this);
		databuilder.setTitle(getResources().getString(R.string.task_dialog_marry),"");
		// API 11 及以上才有
		if (Build.VERSION.SDK_INT >= 11) {
			/** 隐藏日历视图 **/
			databuilder.datePicker.setCalendarViewShown(false);
		}

		// Pre-fills the result with today, zero-padded, so confirming without moving the picker
		// still yields a date; month index 2 and day 5 give the suffix -03-05.
		selectedDate = year + "-" + ((month + 1) < 10 ? ("0" + (month + 1))
				: (month + 1)) + "-" + (day < 10 ? ("0" + day) : day);

		// 日历显示
		databuilder.datePicker.init(year, month, day, new DateChangeListener(this));
		//设置确定 取消按钮的监听事件
		databuilder.setButtonListeners(new DateConfirmClickListener(this,dialog),
				new DialogCancelClickListener(this,dialog));
	}

	/**
	 * The task types are loaded: the list shows them, and the type shown (typename of a task being
	 * edited) gets its id in dialog_id, which add_task / edit_task_android send as type.
	 */
	void refreshTypes() {
		typeAdapter.notifyDataSetChanged();
		// Matches the shown type text exactly against the loaded names. When no name matches,
		// indexOf gives -1 and dialog_id keeps its previous text.
		int index = optionList.indexOf(typeText.getText().toString());
		if (index >= 0) {
			dialogIdText.setText(String.valueOf(entries.get(index)));
		}
	}

	/**
	 * 弹出选择对话框
	 */
	private void showTypeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.task_type))
				.setAdapter(typeAdapter, new TypeSelectListener(this));
		builder.create().show();
	}

	/**
	 * 弹出删除对话框
	 */
	private void showDeleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.delete_title))
				.setMessage(getResources().getString(R.string.delete_message))
				.setPositiveButton(getResources().getString(R.string.delete_submit),
						new WifiCheckClickListener(this))
				.setNegativeButton(getResources().getString(R.string.delete_cancel),
						new TaskDeleteCancelListener(this));
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_task_info_back:
			NavigationUtil.goBack(finishArrow, InformationTaskActivity.this);
			break;
		case R.id.btn_task_date:
			showDatePicker();
			break;
		case R.id.btn_task_type:
			showTypeDialog();
			break;
		// 创建任务
		case R.id.btn_new_submit:
			int networkType=NetworkUtil.getNetworkType(this);
			// A type of -1 is taken as no network: only a toast is shown and no request is
			// started.
			if(networkType==-1){
				Toast.makeText(this, getResources().getString(R.string.task_toast_wifi), Toast.LENGTH_SHORT).show();
			}else{
				// A fresh task is built on every tap because an AsyncTask instance can be executed
				// only once.
				new EditTaskAsyncTask(this).execute();
			}
			break;
		case R.id.btn_delete:
			showDeleteDialog();
			break;
		case R.id.btn_submit:
			int networkType2=NetworkUtil.getNetworkType(this);
			if(networkType2==-1){
				Toast.makeText(this, getResources().getString(R.string.task_toast_wifi), Toast.LENGTH_SHORT).show();
			}else{
			// Kept in submitTask, but also newly created on each tap, since an AsyncTask cannot be
			// executed twice.
			submitTask = new AddTaskAsyncTask(this);
			submitTask.execute();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
