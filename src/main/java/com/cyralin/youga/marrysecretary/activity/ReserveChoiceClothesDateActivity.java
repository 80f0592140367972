/*
 * Shows a date and time as rows of digit images. initView binds the hint text, the time text and
 * twelve digit ImageViews: four for the year, two for the month, two for the day and four for the
 * hour. It then starts ClothesDateLoadTask with this activity, which can reach those fields along
 * with timeDrawables, handler and cacheStore. The back row gets a ReserveClothesDateClickListener.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.util.CacheStore;
import com.squareup.okhttp.OkHttpClient;

@SuppressLint("HandlerLeak")
public class ReserveChoiceClothesDateActivity extends BaseActivity
{
    
    private RelativeLayout backLayout;
    OkHttpClient httpClient;
    CacheStore cacheStore;
    ImageView backArrow;
    ImageView year1, year2, year3, year4, month1, month2, day1, day2, hour1,
    hour2, hour3, hour4;

    TextView toastView;
    TextView dressTimeView;

    /**
     * Ten drawables in order from time_0 to time_9, so position n holds time_n and the valid
     * indices are 0 to 9.
     */
    int timeDrawables[] = new int[]
    { R.drawable.time_0, R.drawable.time_1, R.drawable.time_2, R.drawable.time_3,
        R.drawable.time_4, R.drawable.time_5, R.drawable.time_6, R.drawable.time_7,
        R.drawable.time_8, R.drawable.time_9, };
    
    /**
     * NetworkHintHandler receives this activity when the activity object is constructed, before
     * initView binds any view.
     */
    Handler handler = new NetworkHintHandler(this);

    @Override
    public boolean usesTitleBar()
    {
        return true;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_reserve_choice_clothes;
    }

    @Override
    public void initData()
    {
    }

    @Override
    public void initView()
    {
        backLayout = (RelativeLayout) findViewById(R.id.rl_clothes_back);

        toastView = (TextView) findViewById(R.id.text_toast);
        dressTimeView = (TextView) findViewById(R.id.yuyue_dresstime);
        backArrow = (ImageView) findViewById(R.id.finish_arrow);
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
        
        // Started last, so every view field is already assigned when the task begins.
        ClothesDateLoadTask clothesDateLoadTask = new ClothesDateLoadTask(this);
        clothesDateLoadTask.execute(new Void[0]);
    }

    @Override
    public void initListener()
    {
        backLayout.setOnClickListener(new ReserveClothesDateClickListener(this));
    }
}
