package com.cyralin.youga.marrysecretary;

import android.view.View;

import com.cyralin.youga.marrysecretary.util.NavigationUtil;

class BackClickListener implements View.OnClickListener {
  final LocationActivity activity;
  BackClickListener(LocationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // arrowView is read when the click happens, so initView must have set it by then.
    NavigationUtil.goBack(activity.arrowView, activity);
  }

}
