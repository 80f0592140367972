/*
 * Screen for scoring a service on five star bars plus a written remark, built on the BaseActivity
 * hooks. getLayoutId supplies the layout. initView looks up every widget, shows a loading
 * indicator and starts a RemarkListTask built with this activity. It then reads the title text and
 * position from the launching intent. initListener gives each rating bar and the submit button its
 * own listener object, while the back area alone is routed to onClick. toScore turns a raw star
 * value into a whole score through the shared rating field.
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

public class ServiceEvaluate2Activity extends BaseActivity implements View
        .OnClickListener {

    private RelativeLayout backLayout;
    private TextView titleView;
    /**
     * Index from EXTRA_SERVICE_EVALUATE_POSITION, 0 when the extra is absent; setTitleImage maps
     * 0, 1 and 2 to pictures.
     */
    private int position;
    /**
     * Title text from EXTRA_SERVICE_EVALUATE_CONTENT, null when the caller did not supply it.
     */
    private String content;
    private ImageView titleImage,finishArrow;
    private Button submitButton;

    RatingBar ratingBar1, ratingBar2, ratingBar3, ratingBar4, ratingBar5;
    String score1, score2, score3, score4, score5;
    TextView usernameView, timeView, contentView, ratingLabel1, ratingLabel2, ratingLabel3, ratingLabel4, ratingLabel5;
    EditText remarkEdit;

    LinearLayout submitLayout, ratingLayout, ratingLayout2;
    ScrollView scrollView;

    MyApplication app;
    Intent intent;
    Option result;
    String typeId;
    RemarkSubmitTask submitTask;
    RemarkListTask remarkListTask;
    OkHttpClient okHttpClient;

    /**
     * Last whole score produced by toScore, kept between calls, so an input outside 0 to 5 returns
     * the previous score, or 0 before any match.
     */
    float rating;
    int shopId, orderId;
    String remarkId1, remarkId2, remarkId3, remarkId4, remarkId5;

    @Override
    public boolean usesTitleBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_evaluate2;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        app = (MyApplication) getApplication();

        usernameView = (TextView) findViewById(R.id
                .tv_service_username2);
        scrollView = (ScrollView) findViewById(R.id.sv_conduct2);

        timeView = (TextView) findViewById(R.id
                .tv_service_time2);
        contentView = (TextView) findViewById(R.id
                .tv_service_neirong2);

        ratingLayout = (LinearLayout) findViewById(R.id.ll_servicepjq2);
        ratingLayout2 = (LinearLayout) findViewById(R.id.ll_sevicepjh2);
        submitLayout = (LinearLayout) findViewById(R.id.ll_service_summit2);

        backLayout = (RelativeLayout) findViewById(R.id.rl_service_back2);
        backLayout.setOnClickListener(this);

        //get title
        titleView = (TextView) findViewById(R.id.tv_service_title2);
        titleView.setText(content);

        //get titleImage
        titleImage = (ImageView) findViewById(R.id.evaltion_image_title2);
        finishArrow = (ImageView)findViewById(R.id.finish_arrow);

        ratingBar1 = (RatingBar) findViewById(R.id.rb2_01);
        ratingBar2 = (RatingBar) findViewById(R.id.rb2_02);
        ratingBar3 = (RatingBar) findViewById(R.id.rb2_03);
        ratingBar4 = (RatingBar) findViewById(R.id.rb2_04);
        ratingBar5 = (RatingBar) findViewById(R.id.rb2_05);

        //edittext
        remarkEdit = (EditText) findViewById(R.id.service_pingjia2);
        // Puts the cursor at the start of the remark text.
        remarkEdit.setSelection(0);

        //button
        submitButton = (Button) findViewById(R.id.service_summit2);

        //textview
        ratingLabel1 = (TextView) findViewById(R.id.tv_pj21);
        ratingLabel2 = (TextView) findViewById(R.id.tv_pj22);
        ratingLabel3 = (TextView) findViewById(R.id.tv_pj23);
        ratingLabel4 = (TextView) findViewById(R.id.tv_pj24);
        ratingLabel5 = (TextView) findViewById(R.id.tv_pj25);

        // The loading indicator appears before the task starts, and the task is built only after
        // every widget field above has been assigned.
        showLoading(getResources().getString(R.string.loading));
        remarkListTask = new RemarkListTask(this);
        remarkListTask.execute();

        //set title
        Intent intent = getIntent();
        // A missing extra gives 0, which selects the first title image.
        position = intent.getIntExtra("EXTRA_SERVICE_EVALUATE_POSITION", 0);
        content = intent.getStringExtra("EXTRA_SERVICE_EVALUATE_CONTENT");
        // The title is set again here because content has only now been read from the intent.
        titleView.setText(content);

        //set image title
        setTitleImage();
    }

    @Override
    public void initListener() {
        // Each bar gets its own listener class constructed with this activity; initView must run
        // first, since these fields are null until it assigns them.
        ratingBar1.setOnRatingBarChangeListener(new FirstRatingChangeListener
                (this));
        ratingBar2.setOnRatingBarChangeListener(new SecondRatingChangeListener
                (this));
        ratingBar3.setOnRatingBarChangeListener(new ThirdRatingChangeListener
                (this));
        ratingBar4.setOnRatingBarChangeListener(new FourthRatingChangeListener
                (this));
        ratingBar5.setOnRatingBarChangeListener(new FifthRatingChangeListener
                (this));
        submitButton.setOnClickListener(new EvaluationSubmitClickListener
                (this));
    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled; any other view id falls through the switch with no
        // effect.
        switch (v.getId()) {
            case R.id.rl_service_back2:
                // goBack receives the finish arrow image together with this activity.
                NavigationUtil.goBack(finishArrow, ServiceEvaluate2Activity.this);
                break;
        }
    }

    //set title  image
    private void setTitleImage() {
        // Positions other than 0, 1 and 2 leave whatever image the layout already shows.
        switch (position) {
            case 0:
                titleImage.setImageResource(R.drawable.order_service_logo);
                break;
            case 1:
                titleImage.setImageResource(R.drawable.assess_09);
                break;
            case 2:
                titleImage.setImageResource(R.drawable.assess_06);
                break;
        }
    }

    //round score
    public float toScore(float stars) {
        // Rounds up to the next whole star: 2.5 lies in (2, 3] and gives 3, exactly 3.0 also gives
        // 3, and 0.5 gives 1; the ranges do not overlap, so at most one branch assigns.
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
        // For stars of 0 or below, or above 5, no branch ran, so this returns the score left by
        // the previous call.
        return rating;
    }
}
