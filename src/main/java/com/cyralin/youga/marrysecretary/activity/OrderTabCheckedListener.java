/*
 * Switches the order screen between its in-progress tab and its evaluation tab by setting which
 * views are visible.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.cyralin.youga.marrysecretary.R;

class OrderTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final OrderClassifyActivity activity;

    OrderTabCheckedListener(OrderClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The in-progress tab shows the scroll view and both customer-service phone rows; the
        // evaluation tab shows only the evaluation list. Both tabs hide serviceTipLayout, and any
        // other id leaves visibility unchanged.
        switch (i) {
            case R.id.rb_order_conduct:
                activity.conductScroll.setVisibility(View.VISIBLE);
                activity.evaluationList.setVisibility(View.GONE);
                activity.serviceTipLayout.setVisibility(View.GONE);
                activity.kefuPhoneLayout.setVisibility(View.VISIBLE);
                activity.kefuPhoneLayout2.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_order_evaluation:
                activity.conductScroll.setVisibility(View.GONE);
                activity.evaluationList.setVisibility(View.VISIBLE);
                activity.serviceTipLayout.setVisibility(View.GONE);
                activity.kefuPhoneLayout.setVisibility(View.GONE);
                activity.kefuPhoneLayout2.setVisibility(View.GONE);
                break;
        }
    }
}
