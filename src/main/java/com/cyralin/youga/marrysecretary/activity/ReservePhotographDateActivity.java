/*
 * Shows a date and time as twelve digit images. initView binds the hint text, the title and the
 * digit views. It attaches the back listener by calling initListener itself, then starts
 * ReservePhotographDateLoadTask with this activity, which can reach those fields, timeDrawables,
 * handler and cacheStore. PhotographDateBackListener handles the back row.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.util.CacheStore;
import com.squareup.okhttp.OkHttpClient;

@SuppressLint({
        "HandlerLeak",
        "SimpleDateFormat"
})
public class ReservePhotographDateActivity extends BaseActivity implements OnClickListener {

    private RelativeLayout backLayout;
    TextView toastView;
    OkHttpClient httpClient;
    CacheStore cacheStore;
    TextView photoTitle;
    ImageView backArrow;
    ImageView year1, year2, year3, year4, day2, day1, month2, month1, hour1,
            hour2, hour3, hour4;


    // Ten entries, time_0 through time_9, so a digit d from 0 to 9 selects time_d.
    int timeDrawables[] = new int[]
    { R.drawable.time_0, R.drawable.time_1, R.drawable.time_2, R.drawable.time_3,
        R.drawable.time_4, R.drawable.time_5, R.drawable.time_6, R.drawable.time_7,
        R.drawable.time_8, R.drawable.time_9,};
    
    // NetworkHintHandler receives the activity at construction, before initView binds any view.
    Handler handler = new NetworkHintHandler(this);

    @Override
    public boolean usesTitleBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reserve_photograph_date;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void initData() {
        

    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void initView() {
        backLayout = (RelativeLayout) findViewById(R.id.rl1);
        backArrow = (ImageView) findViewById(R.id.finish_arrow);

        toastView = (TextView) findViewById(R.id.text_toast);

        photoTitle = (TextView) findViewById(R.id.yuyue_photo_title);
        year1 = (ImageView) findViewById(R.id.year_1);
        year2 = (ImageView) findViewById(R.id.year_2);
        year3 = (ImageView) findViewById(R.id.year_3);
        year4 = (ImageView) findViewById(R.id.year_4);
        day2 = (ImageView) findViewById(R.id.day_2);
        day1 = (ImageView) findViewById(R.id.day_1);
        month2 = (ImageView) findViewById(R.id.month_2);
        month1 = (ImageView) findViewById(R.id.month_1);
        hour1 = (ImageView) findViewById(R.id.hour_1);
        hour2 = (ImageView) findViewById(R.id.hour_2);
        hour3 = (ImageView) findViewById(R.id.hour_3);
        hour4 = (ImageView) findViewById(R.id.hour_4);
        
        // Called here so the back row works before the load task starts. If initListener also runs
        // later, setOnClickListener just replaces the listener with an equivalent one.
        initListener();
        ReservePhotographDateLoadTask photographDateLoadTask = new ReservePhotographDateLoadTask(this);
        // Started last, after every view field is bound.
        photographDateLoadTask.execute();
    }

    @Override
    public void initListener() {
        backLayout.setOnClickListener(new PhotographDateBackListener(this));
    }



    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        }
    }
}
