/*
 * Screen for rating a service on seven star bars plus a remark, built on the BaseActivity hooks.
 * initData reads the position and title from the launching intent into fields. initView uses those
 * fields for the header text and image, looks up all widgets, shows a loading indicator and starts
 * a RemarkLoadTask with this activity. initListener gives every bar its own listener class and the
 * submit button a click listener, while onClick handles only the back area. toScore rounds a star
 * value up to a whole score kept in the shared rating field, which it returns unchanged for
 * out-of-range input.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.app.MyApplication;
import com.cyralin.youga.marrysecretary.model.Option;
import com.cyralin.youga.marrysecretary.util.NavigationUtil;
import com.squareup.okhttp.OkHttpClient;

public class ServiceEvaluateActivity extends BaseActivity implements View
        .OnClickListener {

    private RelativeLayout backLayout;
    private TextView titleView;
    /**
     * Read in initData from EXTRA_SERVICE_EVALUATE_POSITION, 0 by default; selects one of three
     * header logos.
     */
    private int position;
    /**
     * Read in initData from EXTRA_SERVICE_EVALUATE_CONTENT; null when the extra is missing.
     */
    private String content;
    private ImageView titleImage, finishArrow;
    private Button submitButton;

    RatingBar ratingBar1, ratingBar2, ratingBar3, ratingBar4, ratingBar5, ratingBar6, ratingBar7;
    String score1, score2, score3, score4, score5, score6, score7, remarkId1, remarkId2, remarkId3, remarkId4, remarkId5;
    TextView usernameView, timeView, contentView, ratingLabel1, ratingLabel2, ratingLabel3, ratingLabel4, ratingLabel5,
            ratingLabel6, ratingLabel7;
    EditText remarkEdit;

    LinearLayout submitLayout, ratingLayout, ratingLayout2;
    ScrollView scrollView;

    MyApplication app;
    Intent intent;
    Option result;
    String typeId;
    ServiceEvaluateSubmitTask submitTask;
    RemarkLoadTask remarkLoadTask;
    OkHttpClient httpClient;

    /**
     * Result of the latest toScore call; reused as the return value when no range matches,
     * starting at 0.
     */
    float rating;
    int shopId, orderId;
    String remarkId6, remarkId7;

    @Override
    public boolean usesTitleBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_evaluate;
    }

    @Override
    public void initData() {
        //initial
        intent = getIntent();
        // initView reads content and position from these fields, so they must be filled before it
        // runs; missing extras leave 0 and null.
        position = intent.getIntExtra("EXTRA_SERVICE_EVALUATE_POSITION", 0);
        content = intent.getStringExtra("EXTRA_SERVICE_EVALUATE_CONTENT");
    }

    @Override
    public void initView() {
        app = (MyApplication) getApplication();
        backLayout = (RelativeLayout) findViewById(R.id.rl_service_back);
        backLayout.setOnClickListener(this);

        scrollView = (ScrollView) findViewById(R.id.sv_conduct1);

        titleView = (TextView) findViewById(R.id.tv_service_title);
        // Uses the content value stored by initData.
        titleView.setText(content);

        titleImage = (ImageView) findViewById(R.id.evaltion_image_title);
        finishArrow = (ImageView) findViewById(R.id.finish_arrow);

        ratingBar1 = (RatingBar) findViewById(R.id.rb_01);
        ratingBar2 = (RatingBar) findViewById(R.id.rb_02);
        ratingBar3 = (RatingBar) findViewById(R.id.rb_03);
        ratingBar4 = (RatingBar) findViewById(R.id.rb_04);
        ratingBar5 = (RatingBar) findViewById(R.id.rb_05);
        ratingBar6 = (RatingBar) findViewById(R.id.rb_06);
        ratingBar7 = (RatingBar) findViewById(R.id.rb_07);

        //edittext
        remarkEdit = (EditText) findViewById(R.id.service_pingjia1);
        // Sets the cursor to the start of the remark text.
        remarkEdit.setSelection(0);

        //button
        submitButton = (Button) findViewById(R.id.service_summit1);

        //layout
        ratingLayout = (LinearLayout) findViewById(R.id.ll_servicepjq);
        ratingLayout2 = (LinearLayout) findViewById(R.id.ll_sevicepjh);
        submitLayout = (LinearLayout) findViewById(R.id.ll_service_summit1);

        //textview
        ratingLabel1 = (TextView) findViewById(R.id.tv_pj1);
        ratingLabel2 = (TextView) findViewById(R.id.tv_pj2);
        ratingLabel3 = (TextView) findViewById(R.id.tv_pj3);
        ratingLabel4 = (TextView) findViewById(R.id.tv_pj4);
        ratingLabel5 = (TextView) findViewById(R.id.tv_pj5);
        ratingLabel6 = (TextView) findViewById(R.id.tv_pj6);
        ratingLabel7 = (TextView) findViewById(R.id.tv_pj7);

        usernameView = (TextView) findViewById(R.id.tv_service_username);

        timeView = (TextView) findViewById(R.id.tv_service_time);
        contentView = (TextView) findViewById(R.id.tv_service_neirong);

        //getRemark list
        showLoading(getResources().getString(R.string.loading));
        // The loading indicator is already shown, and the task is built with this activity after
        // all widgets except the labels and username, time and content views below have been
        // looked up.
        remarkLoadTask = new RemarkLoadTask(this);
        remarkLoadTask.execute();

        //set title image
        setTitleImage();

    }

    @Override
    public void initListener() {
        // Seven bars each get a dedicated listener class constructed with this activity; the
        // fields are null until initView has run.
        ratingBar1.setOnRatingBarChangeListener(new RatingBarListener1(this));
        ratingBar2.setOnRatingBarChangeListener(new RatingBarListener2(this));
        ratingBar3.setOnRatingBarChangeListener(new RatingBarListener3(this));
        ratingBar4.setOnRatingBarChangeListener(new RatingBarListener4(this));
        ratingBar5.setOnRatingBarChangeListener(new RatingBarListener5(this));
        ratingBar6.setOnRatingBarChangeListener(new RatingBarListener6(this));
        ratingBar7.setOnRatingBarChangeListener(new RatingBarListener7(this));
        submitButton.setOnClickListener(new ServiceEvaluateSubmitClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Only the back area has a case; other ids are ignored.
        switch (v.getId()) {
            case R.id.rl_service_back:
                // goBack is given the finish arrow image as well as this activity.
                NavigationUtil.goBack(finishArrow, ServiceEvaluateActivity.this);
                break;
        }
    }


    //set title  image
    private void setTitleImage() {
        // This screen uses its own service, business and overall logos; any position beyond 0 to 2
        // keeps the layout image.
        switch (position) {
            case 0:
                titleImage.setImageResource(R.drawable.order_service_logo);
                break;
            case 1:
                titleImage.setImageResource(R.drawable.order_yewu_logo);
                break;
            case 2:
                titleImage.setImageResource(R.drawable.order_zonghe_logo);
                break;
        }
    }

    //round score
    public float toScore(float stars) {
        // Rounds up within (0, 5]: 1.5 gives 2, 5.0 gives 5, 0.1 gives 1, and since the ranges are
        // disjoint at most one assignment happens.
        if (stars > 0 && stars <= 1) {
            rating = 1;
        }
        if (stars > 1 && stars <= 2) {
            rating = 2;
        }
        if (stars > 2 && stars <= 3) {
            rating = 3;
        }
        if (stars > 3 && stars <= 4) {
            rating = 4;
        }
        if (stars > 4 && stars <= 5) {
            rating = 5;
        }
        // Inputs of 0 or less, or above 5, return the score kept from the previous call rather
        // than a new one.
        return rating;
    }
}
