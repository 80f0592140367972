/*
 * Maps message codes posted to it into UI changes on the order fragment: 1 only shows a toast,
 * while 2 shows a toast and hides every order section.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class OrderHandler extends Handler {

    final OrderFragment fragment;

    /**
     * The no-argument Handler constructor ties message handling to the looper of the thread that
     * creates this object.
     */
    OrderHandler(OrderFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes other than 1 and 2 are ignored.
        switch (msg.what) {
            case 1:
                Toast.makeText(fragment.getActivity(), "要想看最新数据，请先联网。", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(fragment.getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                fragment.orderRadioGroup.setVisibility(View.GONE);
                fragment.conductScroll.setVisibility(View.GONE);
                fragment.phoneLayout2.setVisibility(View.GONE);
                fragment.phoneLayout.setVisibility(View.GONE);
                fragment.remindLayout.setVisibility(View.GONE);
                fragment.evaluationList.setVisibility(View.GONE);
                break;
        }
    }

}
