/*
 * Profile tab. initViews binds the header and menu rows, shows a blurred copy of the default
 * avatar as the header background, starts a UserInfoTask for the profile and a background
 * StringLoadRunnable thread, and initialises ShareSDK. Taps on the share, photo, coupon and
 * message rows go through onClick, while the settings and personal-info rows get their own
 * listeners in setListeners. onResume starts a fresh UserInfoTask each time the screen comes back,
 * so on first display one task from initViews and one from onResume both run. ShareSDK is stopped
 * again in onDestroy.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.activity.MainActivity;
import com.cyralin.youga.marrysecretary.activity.MyCouponActivity;
import com.cyralin.youga.marrysecretary.activity.MyMessageActivity;
import com.cyralin.youga.marrysecretary.activity.MyPhotoActivity;
import com.cyralin.youga.marrysecretary.adapter.ShareGridAdapter;
import com.cyralin.youga.marrysecretary.blurview.BlurUtil;
import com.cyralin.youga.marrysecretary.model.ServiceItem;
import com.cyralin.youga.marrysecretary.view.CircleImageView;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;

/**
 * 个人信息板块
 */
public class MineFragment extends BaseFragment implements OnClickListener {

    private int state = -1;
    private GridView shareGridView;
    private LinearLayout shareLayout, phoneLayout, messageLayout, couponLayout;
    private RelativeLayout settingLayout, dateLayout;
    private ArrayList items = new ArrayList();
    ServiceItem userInfo;
    OkHttpClient httpClient;
    TextView nameText;
    TextView signText;
    AlertDialog shareDialog;
    CircleImageView avatarImage;
    ImageView sexImage;
    private boolean loaded, hasData = false;
    private UserInfoTask userInfoTask;
    private ImageView backgroundImage;
    String shareText = "";
    private String shareImageUrl = "http://static-host.example/statics/share2.png";
    String shareUrl = "";
    public static String shareContent;
    private String appUrl = "http://www.wandoujia.com/apps/com.cyralin.youga.marrysecretary";
    private Bitmap defaultBitmap;
    TextView messageCount;
    // my coupons row: the unused-coupon count (countcoupon) that UserInfoTask reads with the profile
    TextView couponCount;
    String couponNumber;

    // 弹出分享对话框
    private void showShareDialog() {
        // Content is set only after show(), once the dialog's window exists, so the custom share
        // layout replaces the default alert layout and the grid has to be looked up through the
        // window rather than a fragment view.
        shareDialog = new AlertDialog.Builder(getActivity()).create();
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_animator);
        shareDialog.show();
        shareDialog.setContentView(R.layout.dialog_youmeng_share);
        shareGridView = (GridView) window.findViewById(R.id.share_gridview);
        ShareGridAdapter shareAdapter = new ShareGridAdapter(getActivity());
        shareGridView.setAdapter(shareAdapter);
        // Item taps on the share grid are handled by MenuItemClick, which receives this fragment.
        shareGridView.setOnItemClickListener(new MenuItemClick(this));
    }

    @Override
    protected int getLayoutId(LayoutInflater inflater) {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews(View v) {
        settingLayout = (RelativeLayout) v.findViewById(R.id.ll_mine_setting);
        dateLayout = (RelativeLayout) v.findViewById(R.id.person_date);
        nameText = (TextView) v.findViewById(R.id.person_name);
        signText = (TextView) v.findViewById(R.id.mine_qianming);
        shareLayout = (LinearLayout) v.findViewById(R.id.ll_mine_share);
        phoneLayout = (LinearLayout) v.findViewById(R.id.ll_mine_myphone);
        backgroundImage = (ImageView) v.findViewById(R.id.person_image_bg);
        avatarImage = (CircleImageView) v.findViewById(R.id.default_user);
        messageLayout = (LinearLayout)v.findViewById(R.id.ll_mine_message);
        messageLayout.setOnClickListener(this);
        couponLayout = (LinearLayout) v.findViewById(R.id.ll_mine_coupon);
        couponLayout.setOnClickListener(this);
        couponCount = (TextView) v.findViewById(R.id.count_coupon);
        // Decoded once per view creation and kept in defaultBitmap; the header background is a
        // blurred copy of it, made before initViews goes on.
        defaultBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.default_user);
        messageCount = (TextView)v.findViewById(R.id.count_message);
        backgroundImage.setImageBitmap(BlurUtil.blur(getActivity(), defaultBitmap,
                70));
        sexImage = (ImageView) v.findViewById(R.id.my_sex);
        phoneLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        // Kept in userInfoTask and given this fragment; onResume starts another task without
        // touching this field.
        userInfoTask = new UserInfoTask(this);
        userInfoTask.execute();
        ShareSDK.initSDK(getActivity());
        new Thread(new StringLoadRunnable(this)).start();
    }
    Handler handler = new WifiToastHandler(this);
    @Override
    protected void refreshData() {
        if (MainActivity.currentIndex == 3) {
            // Called from BaseFragment when the tab becomes hidden; it only logs, and only while
            // MainActivity.currentIndex is 3.
            Log.d(simpleName, 3 + "");
        }
        if (loaded) {
            if (visible) {
                if (hasData) {

                }
            }
        }

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListeners() {
        // These two rows use dedicated listener classes; the other rows were wired to onClick in
        // initViews, which has already run by now.
        settingLayout.setOnClickListener(new SettingClick(this));
        dateLayout.setOnClickListener(new PersonInfoClick(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onClick(View v) {
        // One Intent is reused: each row sets the target activity class on it before starting it,
        // while the share row opens the dialog and starts nothing.
        Intent i = new Intent();
        switch (v.getId()) {

            case R.id.ll_mine_share:
                showShareDialog();
                break;
            case R.id.ll_mine_myphone:
                i.setClass(getActivity(), MyPhotoActivity.class);
                startActivity(i);
                break;
            case R.id.ll_mine_coupon:
                i.setClass(getActivity(), MyCouponActivity.class);
                startActivity(i);
                break;
            case R.id.ll_mine_message:
                i.setClass(getActivity(), MyMessageActivity.class);
                startActivity(i);
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with ShareSDK.initSDK in initViews.
        ShareSDK.stopSDK(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the profile is read again after returning from the photo,
        // coupon or message screens.
        new UserInfoTask(this).execute();
    }

}
