/*
 * Opens InformationTaskActivity with the extra "flag" set to 3 under request code 4, so that
 * activity's result reaches the fragment's onActivityResult with request code 4.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.content.Intent;
import android.view.View;

import com.cyralin.youga.marrysecretary.activity.InformationTaskActivity;

class InformationTaskClickListener implements View.OnClickListener {
    final TaskFragment fragment;

    InformationTaskClickListener(TaskFragment taskFragment) {
        fragment = taskFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), InformationTaskActivity.class);
        intent.putExtra("flag", 3);
        fragment.startActivityForResult(intent, 4);
    }
}
