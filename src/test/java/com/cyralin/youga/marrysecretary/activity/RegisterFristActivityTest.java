/*
 * Drives sign-up end to end against the stub server, starting each test from a fresh server.
 * askCode opens the first step through the login screen's register link and asks for a code, which
 * StubServer records per phone. secondStep builds on it to reach the password step. askCode sets
 * the shared first field that the later steps, the countdown checks and the @After hook all use.
 * Success must leave the new account logged in through both AppPrefs and LoginUtil, and able to
 * log in again with the same password.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.util.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up: phone, texted code, then a password twice; the new account logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFristActivityTest {

    /** Unregistered in data.json. */
    private static final String PHONE = "13900000002";

    /**
     * A new test instance starts with this null; each test sets it when it opens the first step,
     * so stopCountdown can reach the timer.
     */
    private RegisterFristActivity first;

    @Before
    public void setUp() {
        TestSupport.freshServer();
    }

    /**
     * Cancels the code countdown after each test so its ticks do not outlive the test that started
     * it.
     */
    @After
    public void stopCountdown() {
        if (first != null) {
            first.timer.cancel();
        }
    }

    /**
     * Replaces the field's whole text; the cast fails if the id is not an EditText.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private Button codeButton() {
        return (Button) first.findViewById(R.id.get_code);
    }

    /** Opens the first step from the login screen and asks for a code; returns the code the server texted. */
    private String askCode() {
        // The first step is reached through the login screen's register link, as a user would
        // reach it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_first).performClick();
        first = TestSupport.open(RegisterFristActivity.class);
        type(first, R.id.phone_num, PHONE);
        codeButton().performClick();
        // The code is read back from the stub server rather than the screen, so the test types
        // exactly what the server texted.
        TestSupport.toasted("验证码已发送");
        assertNotNull(StubServer.lastCode(PHONE));
        return StubServer.lastCode(PHONE);
    }

    /**
     * Leaves the shared first step on the code screen and returns the password step that its next
     * button opened.
     */
    private RegisterSecondActivity secondStep() {
        String code = askCode();
        type(first, R.id.register_code, code);
        first.findViewById(R.id.register_next).performClick();
        return TestSupport.open(RegisterSecondActivity.class);
    }

    @Test
    public void theTextedCodeLeadsToAnAccountThatIsLoggedInAndLogsInAgain() {
        String code = askCode();
        // Once a code is sent, the button is disabled and shows the remaining seconds followed by
        // the get_codeagain string.
        TestSupport.waitUntil(() -> !codeButton().isEnabled());
        assertTrue(codeButton().getText().toString().matches("\\d+" + first.getString(R.string.get_codeagain)));

        type(first, R.id.register_code, code);
        first.findViewById(R.id.register_next).performClick();
        RegisterSecondActivity second = TestSupport.open(RegisterSecondActivity.class);
        // The second step receives the typed code and the phone as the string extras code and
        // username.
        assertEquals(code, second.getIntent().getStringExtra("code"));
        assertEquals(PHONE, second.getIntent().getStringExtra("username"));

        type(second, R.id.passwd_first, "654321");
        type(second, R.id.passwd_second, "654321");
        second.findViewById(R.id.register_ok).performClick();
        // Creating the account starts MainActivity at fragment index 0; the -1 default makes a
        // missing extra fail the check.
        Intent main = TestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("EXTRA_FRAGMENT_INDEX", -1));
        // The second step may finish only after the start is recorded, so the test waits for it.
        TestSupport.waitUntil(second::isFinishing);
        android.content.Context app = RuntimeEnvironment.getApplication();
        assertTrue(AppPrefs.isLoggedIn(app));
        assertTrue(LoginUtil.isLoggedIn(LoginUtil.getPreferences(app)));
        assertEquals(PHONE, AppPrefs.getUsername(app));
        int uid = AppPrefs.getUid(app);
        // The test only requires the new uid to exceed 10001; the uid is kept to prove that a
        // later login returns the same account.
        assertTrue(uid > 10001);

        // Clearing the saved login and the logged-in flag puts the app back to logged out. The
        // next login therefore proves the server stored the password.
        AppPrefs.saveLogin(app, "", "", 0);
        AppPrefs.setLoggedIn(app, false);
        TestSupport.logIn(PHONE, "654321");
        assertEquals(uid, AppPrefs.getUid(app));
        assertTrue(AppPrefs.isLoggedIn(app));
    }

    @Test
    public void theCountdownEndsWithTheButtonBackToItsFirstState() {
        askCode();
        TestSupport.waitUntil(() -> !codeButton().isEnabled());
        // Dropping the remaining count to 1 lets the next tick end the countdown. The activity
        // then restores the register_getcode text and resets the count to 120.
        first.countdown = 1; // instead of waiting two minutes
        TestSupport.waitUntil(() -> codeButton().isEnabled());
        assertEquals(first.getString(R.string.register_getcode), codeButton().getText().toString());
        assertEquals(120, first.countdown);
    }

    @Test
    public void anInvalidPhoneIsRefusedBeforeAnyRequest() {
        first = Robolectric.buildActivity(RegisterFristActivity.class).setup().get();
        // A number starting with 2 fails the phone check before any request. The only toast is
        // number_error, and no countdown disables the button.
        type(first, R.id.phone_num, "23900000002");
        codeButton().performClick();
        TestSupport.settle();
        assertEquals(first.getString(R.string.number_error), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(codeButton().isEnabled());
    }

    @Test
    public void aWrongCodeGetsTheServersMessageAndStays() {
        String code = askCode();
        // Picks a six-digit code that always differs from the texted one, whichever of the two it
        // happens to be.
        type(first, R.id.register_code, code.equals("000000") ? "111111" : "000000");
        ShadowToast.reset();
        first.findViewById(R.id.register_next).performClick();
        TestSupport.toasted("验证码错误或已过期");
        // No activity was started, so the user stays on the first step.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void differentPasswordsAreRefusedAndCreateNoAccount() {
        RegisterSecondActivity second = secondStep();
        type(second, R.id.passwd_first, "654321");
        type(second, R.id.passwd_second, "654320");
        ShadowToast.reset();
        second.findViewById(R.id.register_ok).performClick();
        TestSupport.settle();
        assertEquals(second.getString(R.string.passwd_different), ShadowToast.getTextOfLatestToast());
        // Mismatched passwords start nothing and log nobody in.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(AppPrefs.isLoggedIn(RuntimeEnvironment.getApplication()));

        // Logging in with the intended password then gets the server's unregistered message,
        // showing that no account was created.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, PHONE);
        type(login, R.id.et_password, "654321");
        ShadowToast.reset();
        login.findViewById(R.id.bt_submit).performClick();
        TestSupport.toasted("该手机号尚未注册");
    }
}
