/*
 * Shows a date only, as eight digit images with no hour digits: four for the year, two for the
 * month and two for the day. It is tied to the order passed in EXTRA_ORDER_NUMBER. initData stores
 * the order number. initView binds the digit views, the title, the hint text and the back arrow,
 * then runs ReserveExpressDateLoadTask with this activity. The back row gets a
 * ReserveExpressDateClickListener.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.util.CacheStore;
import com.squareup.okhttp.OkHttpClient;

public class ReserveExpressDateActivity extends BaseActivity {

    private RelativeLayout backLayout;
    OkHttpClient httpClient;
    CacheStore cacheStore;
    ImageView backArrow;
    ImageView year1, year2, year3, year4, month1, month2, day1, day2;

    TextView takephotoTitle;
    TextView toastView;


    /**
     * Null if the intent has no EXTRA_ORDER_NUMBER extra.
     */
    private String orderNumber;

    /**
     * Holds time_0 to time_9 in order, so index n gives the drawable named time_n.
     */
    int timeDrawables[] = new int[]
    { R.drawable.time_0, R.drawable.time_1, R.drawable.time_2, R.drawable.time_3,
        R.drawable.time_4, R.drawable.time_5, R.drawable.time_6, R.drawable.time_7,
        R.drawable.time_8, R.drawable.time_9, };
    
    Handler handler = new NetworkHintHandler(this);

    @Override
    public boolean usesTitleBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reserve_express;
    }

    @Override
    public void initData() {
        
        orderNumber = getIntent().getStringExtra("EXTRA_ORDER_NUMBER");

    }

    @Override
    public void initView() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_reserve_photograph_back);


        year1 = (ImageView) findViewById(R.id.year_1);
        year2 = (ImageView) findViewById(R.id.year_2);
        year3 = (ImageView) findViewById(R.id.year_3);
        year4 = (ImageView) findViewById(R.id.year_4);
        day2 = (ImageView) findViewById(R.id.day_2);
        day1 = (ImageView) findViewById(R.id.day_1);
        month2 = (ImageView) findViewById(R.id.month_2);
        month1 = (ImageView) findViewById(R.id.month_1);

        takephotoTitle = (TextView) findViewById(R.id.takephoto_title);
        toastView = (TextView) findViewById(R.id.text_toast);
        backArrow = (ImageView) findViewById(R.id.finish_arrow);
        // Runs after backArrow, the last view lookup, is bound, so all view fields are set when
        // the task starts.
        ReserveExpressDateLoadTask reserveExpressDateLoadTask = new ReserveExpressDateLoadTask(this);
        reserveExpressDateLoadTask.execute();
    }

    @Override
    public void initListener() {
        backLayout.setOnClickListener(new ReserveExpressDateClickListener(this));
        
    }
    
}
