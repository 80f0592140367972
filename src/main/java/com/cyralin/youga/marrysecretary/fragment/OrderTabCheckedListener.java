/*
 * Switches the order page between its in-progress and evaluation tabs by toggling the fragment's
 * view visibility whenever the radio selection changes.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.view.View;
import android.widget.RadioGroup;

import com.cyralin.youga.marrysecretary.R;

class OrderTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final OrderFragment fragment;

    OrderTabCheckedListener(OrderFragment orderFragment) {
        fragment = orderFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The conduct tab shows the scroll and both phone rows; the evaluation tab shows the list
        // and hides the phone rows. remindLayout is hidden on either tab, and any other id changes
        // nothing.
        switch (checkedId) {
            default:
                return;
            case R.id.rb_order_conduct:
                this.fragment.conductScroll.setVisibility(View.VISIBLE);
                this.fragment.evaluationList.setVisibility(View.GONE);
                this.fragment.remindLayout.setVisibility(View.GONE);
                this.fragment.phoneLayout.setVisibility(View.VISIBLE);
                this.fragment.phoneLayout2.setVisibility(View.VISIBLE);
                return;
            case R.id.rb_order_evaluation:
                this.fragment.conductScroll.setVisibility(View.GONE);
                this.fragment.evaluationList.setVisibility(View.VISIBLE);
                this.fragment.remindLayout.setVisibility(View.GONE);
                this.fragment.phoneLayout.setVisibility(View.GONE);
                this.fragment.phoneLayout2.setVisibility(View.GONE);
                return;
        }
    }
}
