/*
 * Handles taps on message rows by looking up the row's tv_name and tv_info text views; no other
 * action is taken.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;

class MessageViewItemClickListener implements AdapterView.OnItemClickListener {
    private final MyMessageActivity activity;

    MessageViewItemClickListener(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        TextView status = (TextView) view.findViewById(R.id.tv_info);
    }
}
