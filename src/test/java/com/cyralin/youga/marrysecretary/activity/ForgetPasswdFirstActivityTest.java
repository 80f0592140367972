/*
 * Walks through the two-step password reset as a user would. The login screen's forgot-password
 * link opens the first step, which asks StubServer for a code, checks it and passes the phone and
 * code on to the second step, where the new password is entered. The helpers build on each other:
 * askCode opens the first step and returns the code, secondStep enters that code and opens the
 * second step, and submit fills in and sends the new password. The first step is kept in a field
 * so that its countdown can be stopped after each test.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;
import com.cyralin.youga.marrysecretary.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

import static com.cyralin.youga.marrysecretary.activity.RegisterFristActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgot password: phone, texted code, then a new password twice; only the new password logs in afterwards. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswdFirstActivityTest {

    private ForgetPasswdFirstActivity first;

    @Before
    public void setUp() {
        TestSupport.freshServer();
    }

    @After
    public void stopCountdown() {
        if (first != null) {
            // The get_code click starts this countdown; cancelling it keeps its ticks from running
            // on after the test ends.
            first.timer.cancel();
        }
    }

    /** Opens the first step from the login screen and asks for a code; returns the code the server texted. */
    private String askCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Starting from the link rather than building the first step directly also checks, through
        // open, that the link starts it.
        login.findViewById(R.id.login_defalut_forget_passwd).performClick();
        first = TestSupport.open(ForgetPasswdFirstActivity.class);
        type(first, R.id.phone_num, TestSupport.PHONE);
        first.findViewById(R.id.get_code).performClick();
        TestSupport.toasted("验证码已发送");
        // No SMS arrives in tests, so the code is read back from what StubServer generated for the
        // phone.
        return StubServer.lastCode(TestSupport.PHONE);
    }

    private ForgetPasswdSecondActivity secondStep() {
        String code = askCode();
        type(first, R.id.register_code, code);
        first.findViewById(R.id.register_next).performClick();
        ForgetPasswdSecondActivity second = TestSupport.open(ForgetPasswdSecondActivity.class);
        // The second step receives the code under the extra "code" and the phone under "username".
        assertEquals(code, second.getIntent().getStringExtra("code"));
        assertEquals(TestSupport.PHONE, second.getIntent().getStringExtra("username"));
        return second;
    }

    private void submit(ForgetPasswdSecondActivity second, String password, String again) {
        type(second, R.id.passwd_first, password);
        type(second, R.id.passwd_second, again);
        // Clearing earlier toasts, such as the code-sent one, means the checks after the click see
        // only the submit's toast.
        ShadowToast.reset();
        second.findViewById(R.id.register_ok).performClick();
    }

    @Test
    public void theTextedCodeSetsANewPasswordLogsInAndOnlyTheNewOneWorks() {
        ForgetPasswdSecondActivity second = secondStep();
        // get_code is disabled while its countdown runs, so this waits until the code request has
        // taken effect on the first step.
        TestSupport.waitUntil(() -> !((Button) first.findViewById(R.id.get_code)).isEnabled());
        submit(second, "abcdef", "abcdef");
        Intent main = TestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Index 0 makes the main screen open on its first page.
        assertEquals(0, main.getIntExtra("EXTRA_FRAGMENT_INDEX", -1));
        TestSupport.waitUntil(second::isFinishing);
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(AppPrefs.isLoggedIn(app));
        assertEquals(10001, AppPrefs.getUid(app));

        // Clearing the saved login forces the next logIn to go through the server with the new
        // password.
        AppPrefs.saveLogin(app, "", "", 0);
        AppPrefs.setLoggedIn(app, false);
        TestSupport.logIn(TestSupport.PHONE, "abcdef");
        assertEquals(10001, AppPrefs.getUid(app));

        // A second login with the old PASSWORD must now get the server's error toast.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, TestSupport.PHONE);
        type(login, R.id.et_password, TestSupport.PASSWORD);
        ShadowToast.reset();
        login.findViewById(R.id.bt_submit).performClick();
        TestSupport.toasted("密码错误");
    }

    @Test
    public void aWrongCodeGetsTheServersMessageAndStays() {
        String code = askCode();
        // Enters any code other than the texted one: 000000, or 111111 when the texted code
        // happens to be 000000.
        type(first, R.id.register_code, code.equals("000000") ? "111111" : "000000");
        ShadowToast.reset();
        first.findViewById(R.id.register_next).performClick();
        TestSupport.toasted("验证码错误或已过期");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anInvalidPhoneIsRefusedBeforeAnyRequest() {
        first = Robolectric.buildActivity(ForgetPasswdFirstActivity.class).setup().get();
        // Ten digits, one fewer than PHONE's eleven. The number is refused without a request, so
        // exactly one toast shows and get_code stays enabled, with no countdown.
        type(first, R.id.phone_num, "1380000000");
        first.findViewById(R.id.get_code).performClick();
        TestSupport.settle();
        assertEquals(first.getString(R.string.number_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(first.findViewById(R.id.get_code).isEnabled());
    }

    @Test
    public void differentPasswordsAreRefusedAndTheOldPasswordStays() {
        ForgetPasswdSecondActivity second = secondStep();
        submit(second, "abcdef", "abcdeg");
        // settle is used rather than waitUntil, because the checks below are that nothing followed
        // the refusal.
        TestSupport.settle();
        assertEquals(second.getString(R.string.passwd_different), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(AppPrefs.isLoggedIn(RuntimeEnvironment.getApplication()));
        // logIn succeeds only if the old PASSWORD still works; otherwise its wait times out.
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
    }
}
