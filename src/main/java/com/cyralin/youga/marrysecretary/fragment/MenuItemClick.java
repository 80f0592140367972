/*
 * Handles taps in the share dialog's menu. The dialog is dismissed first, then rows 0 to 4 hand
 * off to a fresh ShareHelper for the matching share target.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cyralin.youga.marrysecretary.util.ShareHelper;

class MenuItemClick implements AdapterView.OnItemClickListener {
    final MineFragment fragment;

    MenuItemClick(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed on every tap, so a position outside 0 to 4 just closes it
        // without sharing.
        fragment.shareDialog.dismiss();
        // A new helper is built for each tap from the fragment's current activity.
        ShareHelper shareHelper = new ShareHelper(fragment.getActivity());
        switch (position) {
            case 0:
                shareHelper.shareToWechat();
                break;
            case 1:
                shareHelper.shareToQq();
                break;
            case 2:
                shareHelper.shareToWechatMoments();
                break;
            case 3:
                shareHelper.shareToQZone();
                break;
            case 4:
                shareHelper.shareToSms();
                break;

        }
    }
}
