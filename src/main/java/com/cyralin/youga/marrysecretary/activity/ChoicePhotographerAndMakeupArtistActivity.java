/*
 * Screen for a photographer and a makeup artist that uses a title bar. initView finds the name,
 * order, work-number and toast text views and puts a blurred default user picture in both portrait
 * slots. It then starts ChoicePhotographerLoadTask, passing this activity. The handler is a
 * NetworkHintHandler bound to this activity, and initListener attaches back navigation to the back
 * row.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.blurview.BlurUtil;
import com.cyralin.youga.marrysecretary.util.CacheStore;
import com.squareup.okhttp.OkHttpClient;

public class ChoicePhotographerAndMakeupArtistActivity extends BaseActivity{
	
	private RelativeLayout backLayout;
	TextView cameraName;
	TextView orderDesignCamera;
	
	TextView designName;
	TextView orderDesignMakeup;

	OkHttpClient httpClient;

	CacheStore cacheStore;

	TextView toastText;
	
	TextView workNumber1;
	TextView workNumber2;
	
	ImageView backArrow;

	private ImageView photographerImage;
	private ImageView makeupImage;
	/**
	 * Decoded once in initView and used as the source for both blurred placeholder images.
	 */
	private Bitmap defaultPhoto;
	
	/**
	 * Created during field initialisation, before onCreate runs, and bound to this activity from
	 * the start.
	 */
	Handler handler = new NetworkHintHandler(this);

	@Override
	public boolean usesTitleBar() {

		return true;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_choice_photogradper_makeup_artist;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void initData() {
	
	}

	@Override
	public void initView() {
		backLayout = (RelativeLayout) findViewById(R.id.rl_photographer_back);
		backArrow = (ImageView) findViewById(R.id.finish_arrow);

		cameraName = (TextView) findViewById(R.id.camera_name);
		orderDesignCamera = (TextView) findViewById(R.id.order_design_camera);

		designName = (TextView) findViewById(R.id.design_name);
		orderDesignMakeup = (TextView) findViewById(R.id.order_design_huazhuang);

		photographerImage = (ImageView) findViewById(R.id.sheying_image);
		makeupImage = (ImageView) findViewById(R.id.huazhuang_image);
		
		defaultPhoto = BitmapFactory.decodeResource(getResources(), R.drawable.default_user);
		photographerImage.setImageBitmap(BlurUtil.blur(this, defaultPhoto, 80));
		makeupImage.setImageBitmap(BlurUtil.blur(this, defaultPhoto, 80));

		toastText = (TextView) findViewById(R.id.text_toast);

		workNumber1 = (TextView) findViewById(R.id.tv_gonghao1);
		workNumber2 = (TextView) findViewById(R.id.tv_gonghao2);
		// Started last in initView, so every view field is already assigned before the task, which
		// holds this activity, begins.
		new ChoicePhotographerLoadTask(this).execute();
	}

	@Override
	public void initListener() {
		backLayout.setOnClickListener(new PhotographerClickListener(this));
	}

}
