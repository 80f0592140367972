/*
 * Drives the settings screen under Robolectric against the stub server: each test resets the
 * server, logs in, builds SettingActivity from an explicit intent, then taps its rows and follows
 * the dialogs and screens they open. The logout test checks both stores of login state and the
 * screen that follows. The update tests reuse MainActivityUpdateTest's dialog lookup and expected
 * server text, so they depend on that class's constants matching the server. The failing-apk test
 * breaks only the download path and mounts external storage before tapping.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.LoginUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: logout, about company with its privacy text, and the update check. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * The Robolectric application context, taken once per test instance; both login checks read
     * their preferences through it.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private SettingActivity settings;

    @Before
    public void setUp() {
        // Reset before logging in so every test starts from the same server data and the same
        // logged-in user.
        TestSupport.freshServer();
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        // setup() takes the activity through create, start and resume, so its views exist for
        // findViewById in every test.
        settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class))
                .setup().get();
    }

    @Test
    public void logoutEndsTheLoginAndOpensTheLoginScreen() {
        // Precondition: the setUp login must show in LoginUtil's preferences, or the later false
        // would prove nothing.
        assertTrue(LoginUtil.isLoggedIn(LoginUtil.getPreferences(app)));
        settings.findViewById(R.id.bt_setting_exit).performClick();
        // The exit button only opens a confirmation dialog; the logout itself runs on its
        // rl_exit_login row, taken from the latest dialog shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_exit_login).performClick();
        assertFalse(LoginUtil.isLoggedIn(LoginUtil.getPreferences(app)));
        // Both stores of login state are checked, LoginUtil's preferences and AppPrefs, since
        // logout must clear each one.
        assertFalse(AppPrefs.isLoggedIn(app));
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // The settings screen must also finish, so it is not left beneath the login screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutCompanyLeadsToThePrivacyText() {
        settings.findViewById(R.id.ll_mine_yinsi).performClick();
        // Each tap is followed by opening the screen it started, so the chain settings, about,
        // privacy is checked one link at a time.
        AboutCompanyActivity about = TestSupport.open(AboutCompanyActivity.class);
        about.findViewById(R.id.ll_to_privacy).performClick();
        PrivacyProtectionActivity privacy = TestSupport.open(PrivacyProtectionActivity.class);
        String text = ((TextView) privacy.findViewById(R.id.my_text)).getText().toString();
        // The text is the assertion message so a failing run shows what the screen held; only the
        // heading at its start is compared.
        assertTrue(text, text.startsWith("结婚小秘书隐私保护说明"));
    }

    @Test
    public void checkingForUpdatesShowsTheServersUpdateText() {
        settings.findViewById(R.id.ll_setting_update_version).performClick();
        // dialogWith finds the shown dialog holding that view id; its text must equal the server's
        // update text exactly.
        TextView content = MainActivityUpdateTest.dialogWith(R.id.update_context).findViewById(R.id.update_context);
        assertEquals(MainActivityUpdateTest.SERVER_TEXT, content.getText().toString());
    }

    @Test
    public void anErrorStatusForTheApkToastsAndStartsNoInstall() {
        // Only the apk path fails; the update text request still succeeds, so the dialog appears
        // and its submit button reaches the download.
        StubServer.fail("/apk/marrysecretary-1.1.apk");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        settings.findViewById(R.id.ll_setting_update_version).performClick();
        MainActivityUpdateTest.dialogWith(R.id.update_submit).findViewById(R.id.update_submit).performClick();
        TestSupport.toasted("网络连接失败，请检查网络设置");
        // After the failed download no install screen may be started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
