package com.cyralin.youga.marrysecretary.activity;

import android.view.View;

import com.cyralin.youga.marrysecretary.util.NavigationUtil;

class PhotographDateClickListener2 implements View.OnClickListener {

    final ReservePhotographDateActivity activity;

    PhotographDateClickListener2(ReservePhotographDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NavigationUtil.goBack(activity.backArrow, activity);
    }

}
