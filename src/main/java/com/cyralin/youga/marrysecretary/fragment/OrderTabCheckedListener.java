package com.cyralin.youga.marrysecretary.fragment;

import android.widget.RadioGroup;

import com.cyralin.youga.marrysecretary.R;

class OrderTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final OrderFragment fragment;

    OrderTabCheckedListener(OrderFragment orderFragment) {
        fragment = orderFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            default:
                return;
            case R.id.rb_order_conduct:
                this.fragment.conductScroll.setVisibility(0);
                this.fragment.evaluationList.setVisibility(8);
                this.fragment.remindLayout.setVisibility(8);
                this.fragment.phoneLayout.setVisibility(0);
                this.fragment.phoneLayout2.setVisibility(0);
                return;
            case R.id.rb_order_evaluation:
                this.fragment.conductScroll.setVisibility(8);
                this.fragment.evaluationList.setVisibility(0);
                this.fragment.remindLayout.setVisibility(8);
                this.fragment.phoneLayout.setVisibility(8);
                this.fragment.phoneLayout2.setVisibility(8);
                return;
        }
    }
}
