/*
 * Restarts coupon loading for the tab chosen in the radio group, with statusType 1, 2 or 3
 * selecting which coupon status the load keeps.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.widget.RadioGroup;

import com.cyralin.youga.marrysecretary.R;

class CouponTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final MyCouponActivity activity;

    CouponTabCheckedListener(MyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // A tab shows its own coupons from page 1, not appended to the last tab's pages.
        activity.pageNumber = 1;
        activity.isRefresh = true;
        // Each known tab starts a new CouponLoadTask and stores it in loadTask; an unknown id
        // resets the page and the refresh flag but loads nothing.
        switch (checkedId) {
            case R.id.mycoupon_use:
                activity.statusType = 1;
                activity.loadTask = new CouponLoadTask(activity);
                activity.loadTask.execute();
                break;
            case R.id.mycoupon_nouse:
                activity.statusType = 2;
                activity.loadTask = new CouponLoadTask(activity);
                activity.loadTask.execute();
                break;
            case R.id.mycoupon_godate:
                activity.statusType = 3;
                activity.loadTask = new CouponLoadTask(activity);
                activity.loadTask.execute();
                break;
        }
    }
}
