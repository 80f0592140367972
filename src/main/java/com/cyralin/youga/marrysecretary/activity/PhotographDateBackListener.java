/*
 * Back arrow of the photograph-date screen; it hands the whole step to NavigationUtil.goBack with
 * the arrow view and the screen.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.View;

import com.cyralin.youga.marrysecretary.util.NavigationUtil;

class PhotographDateBackListener implements View.OnClickListener {

    final ReservePhotographDateActivity activity;

    PhotographDateBackListener(ReservePhotographDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NavigationUtil.goBack(activity.backArrow, activity);
    }

}
