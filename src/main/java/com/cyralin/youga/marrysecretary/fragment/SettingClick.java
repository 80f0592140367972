/*
 * Click listener on the mine fragment that opens SettingActivity with no extras and no result
 * expected.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.content.Intent;
import android.view.View;

import com.cyralin.youga.marrysecretary.activity.SettingActivity;

class SettingClick implements View.OnClickListener {
    final MineFragment fragment;

    SettingClick(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment must be attached, since the intent's context is getActivity().
        Intent intent = new Intent(fragment.getActivity(), SettingActivity.class);
        fragment.startActivity(intent);
    }
}
