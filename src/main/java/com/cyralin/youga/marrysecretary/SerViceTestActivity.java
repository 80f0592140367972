/*
 * A screen laid out from activity_ser_vice_test that reports no title bar. initView looks up the
 * service list view, while initData, initListener and the View.OnClickListener callback it
 * implements are all empty.
 */
package com.cyralin.youga.marrysecretary;

import android.view.View;
import android.widget.ListView;

import com.cyralin.youga.marrysecretary.activity.BaseActivity;

public class SerViceTestActivity extends BaseActivity implements View.OnClickListener {

    private ListView serviceList;


    @Override
    public boolean usesTitleBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ser_vice_test;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        serviceList = (ListView) findViewById(R.id.listView_service);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {

    }
}
