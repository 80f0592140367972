/*
 * Fetches the signed-in user's profile for the mine fragment and shows it. doInBackground runs
 * queryUserInfo, which reads the profile JSON from the network, or from the "UserStatus" cache
 * entry when the network type is -1. It stores a new ServiceItem in fragment.userInfo and the
 * coupon count in fragment.couponNumber. onPostExecute passes the returned item to
 * updateProfileView, which fills the name, counts, sex icon, signature and avatar. When loading or
 * parsing fails, the previous userInfo is returned unchanged.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.model.ServiceItem;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.CacheStore;
import com.cyralin.youga.marrysecretary.util.NetworkUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONObject;

class UserInfoTask extends AsyncTask {
    final MineFragment fragment;

    UserInfoTask(MineFragment fragment) {
        this.fragment = fragment;
    }

    protected ServiceItem queryUserInfo(Void... params) {
        String result = null;
        CacheStore cacheStore = CacheStore.getInstance(fragment.getActivity());

        if (NetworkUtil.getNetworkType(fragment.getActivity()) == -1) {
            // When offline with no cached entry, message 11 goes to the fragment's handler and the
            // current userInfo is returned without parsing.
            if ((result = cacheStore.read("UserStatus")) == null) {
                fragment.handler.sendEmptyMessage(11);
                fragment.dismissLoading();
                return fragment.userInfo;
            }
        } else {
            // A new OkHttpClient replaces fragment.httpClient on every online run.
            fragment.httpClient = new OkHttpClient();
            Request request = new Request.Builder()
                    .url("http://api.example/index.php?g=cgapib&m=usermessage&a=get_usermessage&token=YOUR_API_TOKEN&uid="
                    + AppPrefs.getUid(fragment.getActivity())).build();
            Log.d(fragment.simpleName, AppPrefs.getUid(fragment.getActivity()) + "");
            try {
                Response response = fragment.httpClient.newCall(request).execute();
                // A status outside 200 to 299 is thrown as an IOException and caught below,
                // leaving result null. Each successful body overwrites the cache entry, unlike
                // TaskLoader, which keeps an existing one.
                if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
                result = response.body().string();
                Log.d(fragment.simpleName, result);
                cacheStore.put("UserStatus", result, 86400);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null result makes parsing throw, and the catch then returns the old userInfo.
        try {
            JSONObject root = new JSONObject(result);
            int code = root.getInt("code");
            // countcoupon is read with getString before code is checked, so a response lacking it
            // ends in the catch even when code is not 1.
            String countcoupon = root.getString("countcoupon");
            if (code != 1) {
                return fragment.userInfo;
            }
            JSONObject data = root.getJSONObject("data");
            // optString yields the string "null" for JSON nulls, which is why updateProfileView
            // compares against "null".
            fragment.userInfo = new ServiceItem(data.optString("marrydate"),
                    data.optString("user_nicename"),
                    countcoupon,
                    data.optString("sex"),
                    data.optString("signature"),
                    data.optString("avatar"));
            fragment.couponNumber = countcoupon;
            Log.d(fragment.simpleName, fragment.userInfo.getTitle() + "");
            Log.d(fragment.simpleName, fragment.userInfo.getSubtitle() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fragment.userInfo;
    }

    protected void updateProfileView(ServiceItem serviceItem) {

        super.onPostExecute(serviceItem);
        // A null item or an empty subtitle falls back to the stored username and leaves every
        // other view as it was.
        if (serviceItem == null || serviceItem.getSubtitle() == null || "".equals(serviceItem.getSubtitle())) {
            fragment.nameText.setText(AppPrefs.getUsername(fragment.getActivity()));
        } else {
            fragment.nameText.setText(serviceItem.getSubtitle());
            // The message count is always shown as "0" between the left and right strings; the
            // coupon count uses couponNumber, which the background phase set.
            fragment.messageCount.setText(fragment.getResources().getString(R.string.message_num_left) + "0" + fragment.getResources().getString(R.string.message_num_right));
            fragment.couponCount.setText(fragment.getResources().getString(R.string.message_num_left) + fragment.couponNumber + fragment.getResources().getString(R.string.message_num_right));
            // getPrice() must parse as an int; 0, 1 and 2 choose the sex icons, and any other
            // number leaves the icon unchanged.
            switch (Integer.parseInt(serviceItem.getPrice())) {
                case 0:
                    fragment.sexImage.setImageResource(R.drawable.mine_unknow_sex);
                    break;
                case 1:
                    fragment.sexImage.setImageResource(R.drawable.mine_man);
                    break;
                case 2:
                    fragment.sexImage.setImageResource(R.drawable.mine_women);
                    break;

            }
            if (serviceItem.getArea() != null && !serviceItem.getArea().equals("null")) {
                fragment.signText.setText(serviceItem.getArea());
            } else {
                fragment.signText.setText(fragment.getResources().getString(R.string.marry_logo_text));

            }
            if (serviceItem.getDetail() == null || serviceItem.getDetail().equals("null")) {
                fragment.avatarImage.setImageResource(R.drawable.default_user);
            } else {
                // Placeholders are set for loading and failure, and the bitmap is cached in memory
                // and on disk; RGB_565 uses two bytes per pixel instead of four.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.sale_loadfail)
                        .showImageOnFail(R.drawable.small_fail)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ImageLoader.getInstance().displayImage("http://static.example" + serviceItem.getDetail(), fragment.avatarImage, options);
            }
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return queryUserInfo();
    }

    @Override
    protected void onPostExecute(Object serviceItem) {
        updateProfileView((ServiceItem) serviceItem);
    }
}
