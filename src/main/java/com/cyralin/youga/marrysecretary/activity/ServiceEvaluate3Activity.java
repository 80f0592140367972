/*
 * Screen for rating a service on five star bars with a free-text remark, wired through the
 * BaseActivity hooks. getLayoutId names the layout, and initView finds each widget, shows a
 * loading indicator and starts a ServiceEvaluate3RemarkLoadTask given this activity. After that,
 * initView takes the title and position from the launching intent and picks the header image.
 * initListener attaches a separate listener object to every rating bar and to the submit button,
 * and onClick only handles the back area. convertRating maps raw stars to a whole score, storing
 * it in the rating field it shares across calls.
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

public class ServiceEvaluate3Activity extends BaseActivity implements View
        .OnClickListener {

    private RelativeLayout backLayout;
    private TextView titleView;
    /**
     * Taken from EXTRA_SERVICE_EVALUATE_POSITION with default 0 and used only to choose the header
     * image.
     */
    private int position;
    /**
     * Header text from EXTRA_SERVICE_EVALUATE_CONTENT; null if that extra was not put on the
     * intent.
     */
    private String content;
    private ImageView titleImage, finishArrow;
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
    Evaluate3SubmitTask submitTask;
    ServiceEvaluate3RemarkLoadTask remarkLoadTask;
    OkHttpClient httpClient;

    /**
     * Holds the last result of convertRating; out-of-range input returns this stored value
     * unchanged, 0 if nothing matched yet.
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
        return R.layout.activity_service_evaluate3;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        app = (MyApplication) getApplication();

        usernameView = (TextView) findViewById(R.id
                .tv_service_username3);
        timeView = (TextView) findViewById(R.id
                .tv_service_time3);
        scrollView = (ScrollView) findViewById(R.id.sv_conduct3);
        contentView = (TextView) findViewById(R.id
                .tv_service_neirong3);
        ratingLayout = (LinearLayout) findViewById(R.id.ll_servicepjq3);
        ratingLayout2 = (LinearLayout) findViewById(R.id.ll_sevicepjh3);
        submitLayout = (LinearLayout) findViewById(R.id.ll_service_summit3);

        backLayout = (RelativeLayout) findViewById(R.id.rl_service_back3);
        backLayout.setOnClickListener(this);

        //get title
        titleView = (TextView) findViewById(R.id.tv_service_title3);
        titleView.setText(content);

        //get titleImage
        titleImage = (ImageView) findViewById(R.id.evaltion_image_title3);
        finishArrow = (ImageView) findViewById(R.id.finish_arrow);

        ratingBar1 = (RatingBar) findViewById(R.id.rb3_01);
        ratingBar2 = (RatingBar) findViewById(R.id.rb3_02);
        ratingBar3 = (RatingBar) findViewById(R.id.rb3_03);
        ratingBar4 = (RatingBar) findViewById(R.id.rb3_04);
        ratingBar5 = (RatingBar) findViewById(R.id.rb3_05);

        //edittext
        remarkEdit = (EditText) findViewById(R.id.service_pingjia3);
        // Moves the cursor to the beginning of the remark field.
        remarkEdit.setSelection(0);

        //button
        submitButton = (Button) findViewById(R.id.service_summit3);

        //textview
        ratingLabel1 = (TextView) findViewById(R.id.tv_pj31);
        ratingLabel2 = (TextView) findViewById(R.id.tv_pj32);
        ratingLabel3 = (TextView) findViewById(R.id.tv_pj33);
        ratingLabel4 = (TextView) findViewById(R.id.tv_pj34);
        ratingLabel5 = (TextView) findViewById(R.id.tv_pj35);

        // The indicator is shown first, then the load task is created with this activity once all
        // widget fields are set.
        showLoading(getResources().getString(R.string.loading));
        remarkLoadTask = new ServiceEvaluate3RemarkLoadTask(this);
        remarkLoadTask.execute();

        //set title
        Intent intent = getIntent();
        // Without the extra the position is 0, choosing the first header picture.
        position = intent.getIntExtra("EXTRA_SERVICE_EVALUATE_POSITION", 0);
        content = intent.getStringExtra("EXTRA_SERVICE_EVALUATE_CONTENT");
        // The header is set a second time now that content holds the intent value.
        titleView.setText(content);

        //set image title
        setTitleImage();
    }

    @Override
    public void initListener() {
        // Needs initView to have assigned the bars and button, otherwise these calls hit null
        // fields; every bar has its own listener type.
        ratingBar1.setOnRatingBarChangeListener(new FirstRatingListener
                (this));
        ratingBar2.setOnRatingBarChangeListener(new SecondRatingListener
                (this));
        ratingBar3.setOnRatingBarChangeListener(new ThirdRatingListener
                (this));
        ratingBar4.setOnRatingBarChangeListener(new FourthRatingListener
                (this));
        ratingBar5.setOnRatingBarChangeListener(new FifthRatingListener
                (this));
        submitButton.setOnClickListener(new SubmitClickListener
                (this));
    }

    @Override
    public void onClick(View v) {
        // Clicks from views other than the back area match no case and do nothing.
        switch (v.getId()) {
            case R.id.rl_service_back3:
                // The finish arrow image is handed to goBack along with this activity.
                NavigationUtil.goBack(finishArrow, ServiceEvaluate3Activity.this);
                break;
        }
    }

    //set title  image
    private void setTitleImage() {
        // A position outside 0 to 2 keeps the image set by the layout.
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
    public float convertRating(float stars) {
        // Each range is half-open at the bottom, so 3.7 gives 4, 4.0 gives 4 and 0.2 gives 1; one
        // value can satisfy only a single branch.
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
        // Stars at or below 0, or above 5, skip every branch and return the score stored by an
        // earlier call.
        return rating;
    }
}
