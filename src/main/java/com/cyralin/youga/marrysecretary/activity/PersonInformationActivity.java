/*
 * Shows and edits the user's profile: nickname, signature, sex, location, avatar and password.
 * initViews fills the labels from the launching intent's extras and starts a background load of
 * the province, city and area lists. Every row click goes through onClick, which opens a child
 * editor (answered in onActivityResult), a dialog, the wheel popup or the password dialog. An
 * avatar from the camera or the gallery is cropped by ImageCropHelper into camera.jpg in the cache
 * directory, then shown and uploaded from that file on a worker thread. The three wheels share the
 * nested name lists, and the scroll callbacks rebuild the city and area adapters to follow the
 * province.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.model.Option;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.NavigationUtil;
import com.cyralin.youga.marrysecretary.view.CircleImageView;
import com.cyralin.youga.marrysecretary.view.ImageCropHelper;
import com.cyralin.youga.marrysecretary.wheelview.OnWheelChangedListener;
import com.cyralin.youga.marrysecretary.wheelview.OnWheelScrollListener;
import com.cyralin.youga.marrysecretary.wheelview.WheelView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInformationActivity extends Activity implements
		View.OnClickListener, OnWheelChangedListener, OnWheelScrollListener {
	private LinearLayout imageLayout;
	private LinearLayout nicknameLayout;
	private LinearLayout signatureLayout;
	private LinearLayout sexLayout;
	private RelativeLayout backLayout;
	private TextView nicknameText;
	private TextView signatureText;
	TextView sexText;
	private TextView locationText;
	CircleImageView avatarImage;
	private Bitmap avatarBitmap;
	Intent incomingIntent;
	Intent outgoingIntent;
	AlertDialog.Builder sexDialogBuilder;
	private LinearLayout locationLayout;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	// where the camera writes the photo (a content Uri, which may leave the app on any API level)
	Uri cameraUri;

	private final int firstValue = 1;
	/**
	 * Message code that updatePassword passes to handler.sendEmptyMessage once the server reply
	 * has been parsed.
	 */
	private final int secondValue = 2;
	// AreaDataLoadThread fills these: provinceNames[p], cityNames[p][c] and areaNames[p][c][a];
	// cityNamesOfProvince, areaNamesOfCity and areaNamesOfProvince are its working lists for one province / city
	ArrayList<String> provinceNames;
	ArrayList<String> cityNamesOfProvince;
	ArrayList<ArrayList<String>> cityNames;
	ArrayList<String> areaNamesOfCity;
	ArrayList<ArrayList<String>> areaNamesOfProvince;
	ArrayList<ArrayList<ArrayList<String>>> areaNames;

	/**
	 * Name of the area data file; it is public and static, so it can be read without an instance.
	 */
	public static String CITY_FILE_NAME = "citys.json";
	private String cameraFileName = "camera.jpg";
	private String externalStoragePath = Environment
			.getExternalStorageDirectory().getPath();
	/**
	 * Built once, when the activity object is created, from the external storage root; the crop
	 * and upload steps use getCacheDir() plus camera.jpg instead.
	 */
	private String cameraFilePath = externalStoragePath + "/" + cameraFileName;
	private LinearLayout passwordLayout;
	private AlertDialog passwordDialog;
	private Button passwordCancelButton;
	private Button passwordSubmitButton;
	private EditText repeatPasswordInput;
	private ImageView finishArrow;
	EditText newPasswordInput;
	EditText oldPasswordInput;
	Option reply;
	/**
	 * Set by updatePassword on its worker thread from the reply's message field, before
	 * secondValue is sent to handler.
	 */
	String responseMessage;
	OkHttpClient okHttpClient;

	/**
	 * Receives the codes that worker threads send, such as secondValue from updatePassword, so
	 * their results are handled through this handler and not on the sending thread.
	 */
	Handler handler = new PersonInfoHandler(this);

	/**
	 * Must run after setContentView, since it looks up views. The launching intent must carry
	 * extras: getExtras() returns null otherwise, and a null "image" string would throw at the
	 * equals check below.
	 */
	private void initViews() {
		// The lists are created before AreaDataLoadThread starts at the end of this method,
		// because that thread fills them and the wheels read them later.
		cityNamesOfProvince = new ArrayList();
		provinceNames = new ArrayList();
		cityNames = new ArrayList();
		areaNamesOfCity = new ArrayList();
		areaNamesOfProvince = new ArrayList();
		areaNames = new ArrayList();
		incomingIntent = getIntent();
		imageLayout = (LinearLayout) findViewById(R.id.ll_image);
		nicknameLayout = (LinearLayout) findViewById(R.id.ll_nickname);
		signatureLayout = (LinearLayout) findViewById(R.id.ll_qianming);
		sexLayout = (LinearLayout) findViewById(R.id.ll_sex);
		Log.d("tag'", getCacheDir() + "/" + cameraFileName);
		finishArrow = (ImageView) findViewById(R.id.finish_arrow);

		locationLayout = (LinearLayout) findViewById(R.id.ll_location);
		backLayout = (RelativeLayout) findViewById(R.id.information_back);
		nicknameText = (TextView) findViewById(R.id.information_nickname);
		signatureText = (TextView) findViewById(R.id.information_qianming);
		sexText = (TextView) findViewById(R.id.information_sex);
		locationText = (TextView) findViewById(R.id.information_loacation);
		avatarImage = (CircleImageView) findViewById(R.id.information_image);
		passwordLayout = (LinearLayout) findViewById(R.id.ll_mine_passwd);
		passwordLayout.setOnClickListener(this);
		imageLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		signatureLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		nicknameText.setText(incomingIntent.getExtras().getString("nick_name"));
		signatureText.setText(incomingIntent.getExtras().getString(
				"information_qianming"));
		sexText.setText(incomingIntent.getExtras().getString("sex"));

		// Loads the area names off the main thread; the wheels show whatever the lists hold when
		// their adapters are built.
		new AreaDataLoadThread(this).start();

		// This one fixed image value marks a user with no avatar, so the bundled default picture
		// is used and no network load happens.
		if (incomingIntent.getExtras().getString("image")
				.equals("http://static.examplenull")) {
			avatarImage.setImageResource(R.drawable.default_user);
		} else {
			// Shows sale_loadfail while loading and small_fail on error, and caches in memory and
			// on disk; RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888, which halves
			// bitmap memory.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.sale_loadfail)
					.showImageOnFail(R.drawable.small_fail).cacheInMemory(true)
					.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			ImageLoader.getInstance()
					.displayImage(
							incomingIntent.getExtras().getString("image"),
							avatarImage, options);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10 is shared by the nickname and signature editors, and the result code
		// tells them apart: 10 carries nick_name here, while 2 carries signature in the last
		// block.
		if (requestCode == 10) {
			Log.d("tt", "requset");
			if (resultCode == 10) {
				String nickName = (String) data.getExtras().getString(
						"nick_name");
				nicknameText.setText(nickName);
			}
		}
		// 110 is the camera request: on success the photo at cameraUri goes to the cropper, and a
		// cancelled shot does nothing.
		if (requestCode == 110
				&& resultCode == Activity.RESULT_OK) {
			Log.e("PersonInformationActivity", "系统相机拍照完成，resultCode="
					+ resultCode);
			startCrop(cameraUri);
		}

		else if (requestCode == 6709) {
			// 6709 is the crop request; handleCropResult gets every result code, including
			// failures.
			handleCropResult(resultCode, data);
		}
		// 9162 is the gallery pick: the chosen image Uri from data is cropped into the same cache
		// file the camera path uses.
		if (requestCode == 9162
				&& resultCode == Activity.RESULT_OK) {
			cropGalleryImage(data.getData());
		}
		if (requestCode == 10) {
			Log.d("tt", "requset");
			if (resultCode == 2) {
				String signature = (String) data.getExtras().getString(
						"signature");
				signatureText.setText(signature);
			}
		}
	}

	private void handleCropResult(int resultCode, Intent result)  {
		if (resultCode == RESULT_OK) {
			Log.d("tag", ImageCropHelper.getOutputUri(result) + "");
			try {
				avatarBitmap = MediaStore.Images.Media.getBitmap(
						getContentResolver(),
						ImageCropHelper.getOutputUri(result));
			} catch (IOException e) {
				e.printStackTrace();
			}
			// shows the bitmap decoded above
			avatarImage.setImageBitmap(avatarBitmap);
			// The upload reads the file the cropper wrote, the destination set in startCrop and
			// cropGalleryImage. It runs on a new thread because it blocks on network I/O.
			new Thread(() -> uploadAvatar(getCacheDir() + "/" + cameraFileName)).start();

		} else if (resultCode == 404) {
			// 404 is the result code treated as a crop error; the error carried by the result
			// intent is shown and logged. Any other code, such as a cancel, is ignored.
			Toast.makeText(this, ImageCropHelper.getError(result).getMessage(),
					Toast.LENGTH_SHORT).show();
			Log.d("PersonInformationActivity", ImageCropHelper.getError(result)
					.getMessage());
		}
	}

	private void startCrop(Uri source) {
		// The camera and gallery paths both crop into this one cache file, replacing the previous
		// one, and uploadAvatar later reads that exact path.
		Uri destination = Uri.fromFile(new File(getCacheDir(), "camera.jpg"));
		ImageCropHelper imageCropHelper = new ImageCropHelper(source);
		imageCropHelper.setOutput(destination).withDefaults().start(this);
	}

	@Override
	public void onClick(View v) {
		// One listener serves the profile rows, the password dialog buttons and the popup buttons.
		// The dialog and popup ids only arrive after those views are shown and have registered
		// this listener.
		switch (v.getId()) {
		case R.id.information_back:
			NavigationUtil.goBack(finishArrow, this);
			break;
		case R.id.ll_image:
			showImageDialog();
			break;
		case R.id.ll_nickname:
			outgoingIntent = new Intent();
			// The editor gets flag 2 and the nickname from the launch extras, not the one now on
			// screen; its answer returns under request 10.
			outgoingIntent.putExtra("flag", 2);
			outgoingIntent.putExtra("nick_name", incomingIntent.getExtras()
					.getString("nick_name"));
			outgoingIntent.setClass(
					com.cyralin.youga.marrysecretary.activity.PersonInformationActivity.this,
					PersonDetailActivity.class);
			startActivityForResult(outgoingIntent, 10);
			break;
		case R.id.ll_qianming:
			outgoingIntent = new Intent();
			// Flag 3 selects signature editing in the same editor, again starting from the launch
			// extras and answering under request 10.
			outgoingIntent.putExtra("flag", 3);
			outgoingIntent.putExtra("information_qianming", incomingIntent
					.getExtras().getString("information_qianming"));
			outgoingIntent.setClass(
					com.cyralin.youga.marrysecretary.activity.PersonInformationActivity.this,
					PersonDetailActivity.class);
			startActivityForResult(outgoingIntent, 10);
			break;
		case R.id.ll_sex:
			showSexDialog();
			break;
		case R.id.ll_location:
			showLocationPopup(v);
			break;
		case R.id.ll_mine_passwd:
			showPasswordDialog();
			break;
		case R.id.btn_update_cancel:
			passwordDialog.dismiss();
			break;
		case R.id.btn_update_ok:
			// The change starts only when the new and repeat fields match exactly. The dialog
			// closes either way, so after a mismatch the user must reopen it.
			if (newPasswordInput
					.getText()
					.toString()
					.equals(repeatPasswordInput.getText().toString()) == true) {
				new Thread(new PasswordChangeRunnable(this)).start();

			} else {
				Toast.makeText(
						this,
						getResources().getString(R.string.passwd_different),
						Toast.LENGTH_SHORT).show();
			}
			passwordDialog.dismiss();

			break;
		case R.id.popup_cancel:
			popupWindow.dismiss();
			break;
		case R.id.popup_submit:
			// The three names are joined with no separator for the label. The city and area
			// positions must fall inside the current province's lists, or get throws.
			String provinces = (String) provinceNames.get(provinceWheel
					.getCurrentItem());
			String citys = cityNames.get(provinceWheel
					.getCurrentItem()).get(cityWheel.getCurrentItem());
			String countrys = (String) ((ArrayList) ((ArrayList) areaNames
					.get(provinceWheel.getCurrentItem()))
					.get(cityWheel.getCurrentItem())).get(areaWheel.getCurrentItem());

			Log.d("PersonInformationActivity", "countrys" + provinces + citys
					+ countrys);
			locationText.setText(provinces + citys + countrys);
			popupWindow.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_information);
		initViews();
	}

	private void cropGalleryImage(Uri source) {
		Uri destination = Uri.fromFile(new File(getCacheDir(), "camera.jpg"));
		ContentResolver cr = this.getContentResolver();
		try {
			cr.openInputStream(destination);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		ImageCropHelper imageCropHelper = new ImageCropHelper(source);
		imageCropHelper.setOutput(destination).withDefaults().start(this);
		Log.d("tag", destination.getEncodedPath() + "joj");

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SplashScreen"); // 统计页面
		MobclickAgent.onPause(this);
		JPushInterface.onPause(PersonInformationActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SplashScreen"); // 统计页面
		MobclickAgent.onResume(this);
		JPushInterface.onResume(PersonInformationActivity.this);
	}

	private void showSexDialog() {
		// A new builder is made on every open; the chosen item is handled by SexSelectListener,
		// which is given this activity.
		sexDialogBuilder = new AlertDialog.Builder(this);
		sexDialogBuilder
				.setTitle(
						getResources().getString(R.string.dialog_sex_title))
				.setIcon(R.drawable.ic_launcher)
				.setItems(R.array.sex_dialog, new SexSelectListener(this));
		sexDialogBuilder.create().show();
	}

	private void showImageDialog() {
		AlertDialog.Builder imageDialogBuiler = new AlertDialog.Builder(
				PersonInformationActivity.this);
		imageDialogBuiler
				.setTitle(
						getResources().getString(R.string.dialog_image_title))
				.setIcon(R.drawable.ic_launcher)
				.setItems(R.array.image_dialog, new AvatarPickListener(this));
		imageDialogBuiler.create().show();
	}

	// 更新图片
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void uploadAvatar(String pathName) {
		// Sends the file at pathName as one multipart/form-data part named file, with the uid from
		// AppPrefs added to the query. The call blocks, so callers run it on a worker thread.
		String serviceName = "http://api.example/index.php?g=cgapid&m=usermessage&a=change_avatar&token=YOUR_API_TOKEN&uid="
				+ AppPrefs.getUid(this);// 获取的url
		HttpURLConnection connection = null;
		String end = "\r\n";
		String twoHyphens = "--";
		// The boundary must match the one in the Content-Type header. Each part starts with two
		// hyphens plus the boundary, the body ends with the boundary wrapped in hyphens, and every
		// line ends in CRLF.
		String boundary = "*****";
		try {
			URL url = new URL(serviceName);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");

			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setRequestProperty("Content-Type",
					"multipart/form-data;" + "boundary=" + boundary);

			// Copies the file in 8 KB chunks; count holds the byte count of the last read, so only
			// those bytes are written.
			byte[] buffer = new byte[8192];
			int count = 0;
			// This policy applies only to the thread that calls uploadAvatar. It only logs disk
			// and network access and never throws.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build();
			StrictMode.setThreadPolicy(policy);

			DataOutputStream outputStream = new DataOutputStream(
					connection.getOutputStream());
			// With boundary ***** the body reads: --*****, the part header, an empty line, the
			// file bytes, CRLF, then --*****--.
			outputStream.writeBytes(twoHyphens + boundary + end);
			outputStream
					.writeBytes("Content-Disposition: form-data; name=\"file\";"
							+ "filename=" + "\"" + cameraFileName + "\"" + end);
			outputStream.writeBytes(end);
			FileInputStream fileInputStream = new FileInputStream(pathName);
			try {
				// 逐段读取
				while ((count = fileInputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, count);
				}
			} finally {
				fileInputStream.close();
			}
			// 结尾
			outputStream.writeBytes(end);
			outputStream.writeBytes(twoHyphens + boundary + twoHyphens + end);
			outputStream.close();
			// 读取服务器返回的数据
			InputStream is = connection.getInputStream();
			StringBuffer response = new StringBuffer();
			int ch;
			while ((ch = is.read()) != -1) {
				response.append((char) ch);
			}
			is.close();

		} catch (Exception e) {
			Log.e("tag", e + "");
			runOnUiThread(() -> Toast.makeText(this, getResources().getString(R.string.update_fail),
					Toast.LENGTH_SHORT).show());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Assigned each time the location popup opens; onClick, onChanged and the update methods read
	 * them, so they are null before the first open.
	 */
	WheelView provinceWheel;
	WheelView cityWheel;
	WheelView areaWheel;
	private Button popupCancelButton;
	private Button popupSubmitButton;

	private void showLocationPopup(View parentView) {
		// The popup and its view are inflated once and kept. Buttons, wheel settings, listeners
		// and adapters are set again on every open.
		if (popupWindow == null) {
			Log.d("PersonInformationActivity", "showPopup");
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			popupView = layoutInflater.inflate(R.layout.popupwidow_area, null);

			popupWindow = new PopupWindow(popupView,
					WindowManager.LayoutParams.FILL_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT, true);
		}
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupCancelButton = (Button) popupView.findViewById(R.id.popup_cancel);
		popupSubmitButton = (Button) popupView.findViewById(R.id.popup_submit);
		popupCancelButton.setOnClickListener(this);
		popupSubmitButton.setOnClickListener(this);
		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		provinceWheel = (WheelView) popupView.findViewById(R.id.wheel_provice);
		cityWheel = (WheelView) popupView.findViewById(R.id.wheel_city);
		areaWheel = (WheelView) popupView.findViewById(R.id.wheel_area);
		// Two visible items per wheel, and cyclic, so scrolling past the last entry wraps to the
		// first.
		provinceWheel.setVisibleItems(2);
		cityWheel.setVisibleItems(2);
		areaWheel.setVisibleItems(2);
		provinceWheel.setCyclic(true);
		cityWheel.setCyclic(true);
		areaWheel.setCyclic(true);

		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		areaWheel.addChangingListener(this);
		provinceWheel.addScrollingListener(this);
		cityWheel.addScrollingListener(this);
		areaWheel.addScrollingListener(this);

		Log.d("tts", cityNamesOfProvince.size() + "tts");
		provinceWheel
				.setViewAdapter(new ProvinceWheelAdapter(this,
						com.cyralin.youga.marrysecretary.activity.PersonInformationActivity.this));
		cityWheel.setViewAdapter(new CityWheelAdapter(this,
				com.cyralin.youga.marrysecretary.activity.PersonInformationActivity.this));
		areaWheel.setViewAdapter(new AreaWheelAdapter(this,
				com.cyralin.youga.marrysecretary.activity.PersonInformationActivity.this));
	}

	/**
	 * Set while a wheel is being dragged; onChanged rebuilds the dependent wheels only while the
	 * flag for the changed wheel is set.
	 */
	private boolean provinceScrolling = false;
	private boolean cityScrolling = false;
	private boolean areaScrolling = false;
	private View popupView;
	private PopupWindow popupWindow;

	@Override
	public void onScrollingStarted(WheelView wheel) {
		switch (wheel.getId()) {
		case R.id.wheel_provice:
			Log.d("tt", "started");
			provinceScrolling = true;

			break;
		case R.id.wheel_city:
			cityScrolling = true;
			break;
		case R.id.wheel_area:
			areaScrolling = true;
			break;
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		switch (wheel.getId()) {
		case R.id.wheel_provice:
			if (provinceScrolling) {
				updateCityAdapter(cityWheel, provinceWheel.getCurrentItem());
				updateAreaAdapter(areaWheel, provinceWheel.getCurrentItem(),
						cityWheel.getCurrentItem());
			}
			break;
		case R.id.wheel_city:

			if (cityScrolling) {
				updateAreaAdapter(areaWheel, provinceWheel.getCurrentItem(),
						cityWheel.getCurrentItem());
			}
			break;

		}
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		switch (wheel.getId()) {
		case R.id.wheel_provice:
			provinceScrolling = false;
			updateCityAdapter(cityWheel, provinceWheel.getCurrentItem());
			updateAreaAdapter(areaWheel, provinceWheel.getCurrentItem(),
					cityWheel.getCurrentItem());
			break;
		case R.id.wheel_city:
			cityScrolling = false;
			updateAreaAdapter(areaWheel, provinceWheel.getCurrentItem(),
					cityWheel.getCurrentItem());
			break;
		case R.id.wheel_area:
			areaScrolling = false;
			break;
		}
	}

	/**
	 * Acts only when given the area wheel. The province and city arguments are not read: the
	 * adapter is built from this activity alone, and the wheel goes back to position 1 whatever
	 * was chosen before.
	 */
	public void updateAreaAdapter(WheelView wheel,
			int provinceCurrentItem, int i) {
		switch (wheel.getId()) {

		case R.id.wheel_area:
			AreaWheelAdapter adapter = new AreaWheelAdapter(this,
					com.cyralin.youga.marrysecretary.activity.PersonInformationActivity.this);
			adapter.setTextSize(18);
			areaWheel.setViewAdapter(adapter);
			areaWheel.setCyclic(true);
			areaWheel.setCurrentItem(1);
			break;
		}
	}

	private void updateCityAdapter(WheelView wheel, int currentItem) {
		// Acts only when given the city wheel, and needs cityNames to be non-empty, because the
		// log line reads entry 0.
		switch (wheel.getId()) {
		case R.id.wheel_city:
			Log.d("tt'", "cities+"
					+ cityNames.get(0)
							.size());
			CityWheelAdapter adapter = new CityWheelAdapter(this,
					com.cyralin.youga.marrysecretary.activity.PersonInformationActivity.this);
			adapter.setTextSize(18);

			// currentItem is the province index, so the city position is that index modulo the
			// city count: province 7 with 3 cities puts the city wheel at 7 % 3 = 1.
			cityWheel.setViewAdapter(adapter);
			cityWheel.setCyclic(true);
			// keep the requested index inside the selected province's city list
			cityWheel
					.setCurrentItem(currentItem
							% cityNames.get(provinceWheel
									.getCurrentItem()).size());
			break;
		}

	}

	private void showPasswordDialog() {
		// A placeholder EditText is set before show() so the dialog window accepts keyboard input.
		// The real layout is set after show(), so its fields are looked up only then.
		passwordDialog = new AlertDialog.Builder(this).create();

		passwordDialog.setView(new EditText(this));
		Window window = passwordDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.dialog_animator);
		passwordDialog.show();

		passwordDialog.setContentView(R.layout.dialog_update_passwd);

		oldPasswordInput = (EditText) window.findViewById(R.id.old_passwd);
		newPasswordInput = (EditText) window.findViewById(R.id.new_passwd);
		repeatPasswordInput = (EditText) window.findViewById(R.id.repeat_passwd);
		passwordCancelButton = (Button) window
				.findViewById(R.id.btn_update_cancel);
		passwordSubmitButton = (Button) window
				.findViewById(R.id.btn_update_ok);

		passwordCancelButton.setOnClickListener(this);
		passwordSubmitButton.setOnClickListener(this);
	}

	/**
	 * A blocking OkHttp form POST of username, newpassword and oldpassword. A non-2xx reply throws
	 * IOException to the caller. On success the message goes into responseMessage and secondValue
	 * is sent whatever code holds; JSON without message or code logs the error, and then nothing
	 * is sent.
	 */
	public void updatePassword(Activity activity, String url, String username,
			String newPassword, String oldPassword) throws IOException {
		okHttpClient = new OkHttpClient();
		RequestBody formBody = new FormEncodingBuilder()
				.add("username", username).add("newpassword", newPassword)
				.add("oldpassword", oldPassword).build();
		Request request = new Request.Builder().url(url).post(formBody).build();
		Log.d("PersonInformationActivity", AppPrefs.getUsername(this));
		Response response = okHttpClient.newCall(request).execute();
		if (!response.isSuccessful()) {
			throw new IOException("Unexpected code " + response);
		} else {
			String result = response.body().string();
			Log.d("PersonInformationActivity", result);
			try {
				JSONObject payload = new JSONObject(result);
				String message = payload.getString("message");
				responseMessage = message;
				payload.getInt("code");
				handler.sendEmptyMessage(secondValue);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
}
