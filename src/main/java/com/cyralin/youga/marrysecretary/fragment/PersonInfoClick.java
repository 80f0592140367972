/*
 * Opens the profile screen with an intent carrying the name and signature the mine fragment
 * currently shows, a sex label and an avatar URL.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.content.Intent;
import android.view.View;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.activity.PersonInformationActivity;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;

class PersonInfoClick implements View.OnClickListener {
    final MineFragment fragment;

    PersonInfoClick(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("nick_name", fragment.nameText.getText().toString());
        intent.putExtra("information_qianming", fragment.signText.getText().toString());
        // The sex extra is added only when the network type is not -1, so an offline tap opens the
        // screen without it.
        if (NetworkUtil.getNetworkType(fragment.getActivity()) != -1) {
            // The value from userInfo.getPrice() must parse as an int; 0, 1 and 2 pick
            // R.string.sex_unknow, sex_man or sex_women, and any other number adds no sex extra.
            switch (Integer.parseInt(fragment.userInfo.getPrice())) {
                case 0:
                    intent.putExtra("sex", fragment.getResources().getString(R.string.sex_unknow));
                    break;
                case 1:
                    intent.putExtra("sex", fragment.getResources().getString(R.string.sex_man));
                    break;
                case 2:
                    intent.putExtra("sex", fragment.getResources().getString(R.string.sex_women));
                    break;

            }
        }
        // The avatar path from getDetail() is appended to the image host prefix.
        String userImageUrl = "http://static.example" + fragment.userInfo.getDetail();
        intent.putExtra("image", userImageUrl);
        intent.setClass(fragment.getActivity(), PersonInformationActivity.class);
        fragment.startActivity(intent);
    }
}
