/*
 * Shows an express-tracking screen. initData sets hasExpress, and initView uses that flag to pick
 * either the scrolling list or the empty-state layout. It then fills a fixed array of nine status
 * lines and attaches an ExpressStatusAdapter built from this activity to the list. The back row
 * gets an ExpressQueryClickListener, and the pause and resume callbacks report the page to
 * MobclickAgent and JPushInterface in matching pairs.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.jpush.android.api.JPushInterface;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.view.ListViewForScroll;
import com.umeng.analytics.MobclickAgent;

public class QueryExpressActivity extends BaseActivity
{
    private RelativeLayout backLayout;
    String[] expressStatuses;
    private ListViewForScroll listView;
    private boolean hasExpress;
    private ScrollView scrollView;
    private RelativeLayout noExpressLayout;
    ImageView backArrow;
    
    @Override
    public boolean usesTitleBar()
    {
        return true;
    }
    
    @Override
    public int getLayoutId()
    {
        return R.layout.activity_query_express;
    }
    
    @Override
    public void initData()
    {
        hasExpress = true;
    }
    
    @Override
    public void initView()
    {
        backLayout = (RelativeLayout) findViewById(R.id.rl_express_back);
        scrollView = (ScrollView) findViewById(R.id.scrollView1);
        noExpressLayout = (RelativeLayout) findViewById(R.id.iv_no_express);
        backArrow = (ImageView) findViewById(R.id.finish_arrow);
        
        // Exactly one of the two containers is visible: when hasExpress is true the scroll view
        // shows and noExpressLayout is GONE, and when it is false the reverse holds. As initData
        // leaves it, the flag is true.
        if (hasExpress)
        {
            scrollView.setVisibility(View.VISIBLE);
            noExpressLayout.setVisibility(View.GONE);
        }
        else
        {
            noExpressLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
        
        listView = (ListViewForScroll) findViewById(R.id.lv_express_speed);
        
        // The array is assigned before the adapter is made; the adapter receives only the
        // activity, not the array.
        expressStatuses = new String[]{
                "快递已被签收   收件人签字",
                "西安市南郊而不 0922888正在派件",
                "快递到达西安市南郊二部  上一站是西安",
                "西安 0299292 已收件",
                "西安 0299292 已收件",
                "西安 0299292 已收件",
                "西安 0299292 已收件",
                "西安 0299292 已收件",
                "西安 0299292 已收件"
        };
        
        ExpressStatusAdapter adapter = new ExpressStatusAdapter(this);
        listView.setAdapter(adapter);
    }
    
    @Override
    public void initListener()
    {
        backLayout.setOnClickListener(new ExpressQueryClickListener(this));
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        // The page name here must match the one in onResume, so that every onPageStart has a
        // matching onPageEnd.
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }
}
