/*
 * Checks the login screen against StubServer. The right password saves the login in AppPrefs and
 * starts the main screen, a wrong one shows the server's error toast and keeps the screen, and an
 * empty one is refused on the device. Each test builds a fresh login screen after resetting the
 * server.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.widget.EditText;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;
import com.cyralin.youga.marrysecretary.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;

    @Before
    public void setUp() {
        TestSupport.freshServer();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void submit(String phone, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_submit).performClick();
    }

    @Test
    public void rightPasswordLogsInAndOpensTheMainScreen() {
        submit(TestSupport.PHONE, TestSupport.PASSWORD);
        // nextStarted waits for the main screen's Intent, which asks for page 0; uid 10001 is the
        // account's id in StubServer's data.
        assertEquals(0, TestSupport.nextStarted().getIntExtra("EXTRA_FRAGMENT_INDEX", -1));
        assertTrue(AppPrefs.isLoggedIn(RuntimeEnvironment.getApplication()));
        assertEquals(10001, AppPrefs.getUid(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        submit(TestSupport.PHONE, "wrong");
        TestSupport.toasted("密码错误");
        // A refused login leaves the screen open and saves nothing.
        assertFalse(login.isFinishing());
        assertFalse(AppPrefs.isLoggedIn(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        submit(TestSupport.PHONE, "");
        // The refusal toasts during the click itself, so the latest toast is read at once, without
        // waiting.
        assertEquals(login.getString(R.string.empty_passwd), ShadowToast.getTextOfLatestToast());
    }
}
