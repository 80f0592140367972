/*
 * A splash gate that reads the welcome and login flags from the login preferences. Two seconds
 * later it opens the welcome, login or main screen. The target is chosen once in initData.
 * DelayedLauncher runs on the handler, checks loggedIn to add the page index, and then finishes
 * this screen.
 */
package com.cyralin.youga.marrysecretary;

import android.content.SharedPreferences;
import android.os.Handler;

import com.cyralin.youga.marrysecretary.activity.BaseActivity;
import com.cyralin.youga.marrysecretary.activity.LoginActivity;
import com.cyralin.youga.marrysecretary.activity.MainActivity;
import com.cyralin.youga.marrysecretary.activity.WelcomeActivity;
import com.cyralin.youga.marrysecretary.util.LoginUtil;
import com.umeng.analytics.MobclickAgent;

public class GateActivity extends BaseActivity {

    private Handler handler;
    boolean welcomed;
    boolean loggedIn;

    @Override
    public boolean usesTitleBar() {
        return true;
    }

    /**
     * 启动下个Activity
     */
    private void startActivityDelayed(Class<?> target) {
        // handler must already exist here, so initData creates it before any call to this method.
        handler.postDelayed(new DelayedLauncher(this, target), 2000L);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gate;
    }

    @Override
    public void initData() {
        MobclickAgent.openActivityDurationTrack(false);
        handler = new Handler();
        //设置session间隔 在多长时间后算作新的session
        MobclickAgent.setSessionContinueMillis(2000);
        SharedPreferences preferences = LoginUtil.getPreferences(this);
        welcomed = LoginUtil.isWelcomed(preferences);
        loggedIn = LoginUtil.isLoggedIn(preferences);
        // A user who has not been welcomed goes to WelcomeActivity whatever the login flag says. A
        // welcomed user who is logged in goes to MainActivity, and any other welcomed user goes to
        // LoginActivity.
        if (welcomed) {
            if (loggedIn) {
                startActivityDelayed(MainActivity.class);
            } else {
                startActivityDelayed(LoginActivity.class);
            }
        } else {
            startActivityDelayed(WelcomeActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending launcher, so leaving the gate within two seconds opens no further
        // screen.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }
}
