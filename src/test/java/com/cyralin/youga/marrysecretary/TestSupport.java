/*
 * Helpers that drive the app's screens under Robolectric while StubServer answers the app's
 * requests on real background threads. Most of them rest on waitUntil, which alternates moving the
 * main looper's clock ahead with short real sleeps, so both posted UI work and network threads
 * make progress. settle does the same for a fixed time, for checks that nothing happened.
 * nextStarted and open take Robolectric's queue of started activities one Intent at a time, which
 * is why logIn clears that queue before it returns. Tests call freshServer first so that data
 * changed by an earlier test does not carry over.
 */
package com.cyralin.youga.marrysecretary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: the server stand-in, waiting for the app's background work, the next screen. */
public final class TestSupport {

    /** A ready-made account of the stand-in's data.json. */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    private TestSupport() {
    }

    /** Starts the server stand-in (once per JVM) with the state of its data file. */
    public static void freshServer() {
        StubServer.reset();
    }

    /** Runs the main looper and lets background requests finish, until the condition holds (or fails after 10 s). */
    public static void waitUntil(Callable<Boolean> condition) {
        // The deadline is wall-clock time: 10000 ms of real waiting, however much looper time has
        // passed in the meantime.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Each round moves the main looper's clock 100 ms ahead and runs whatever is
                // posted or due in that span, including results the background threads have
                // posted.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // The condition is checked before the deadline, so a condition that comes true in
                // the last round still passes.
                if (condition.call()) {
                    return;
                }
                // fail throws an AssertionError, which is an Error and not an Exception, so the
                // catch below does not wrap it and the timeout message reaches the test unchanged.
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for the app");
                }
                // The short real sleep gives the request threads time to run between rounds.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition itself, such as a ClassCastException from a
            // cast view, ends the wait at once as a test failure.
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper and background work for a while, for checks that something did not happen. */
    public static void settle() {
        // Ten rounds give about one second of looper time and at least 300 ms of real time to
        // background work.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the app to start an activity and returns its Intent. */
    public static Intent nextStarted() {
        // A one-element array lets the lambda hand the Intent out, because a lambda can capture
        // only effectively final locals.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so successive calls yield
        // successive started activities in start order.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the app to start the given activity and builds it from the app's Intent. */
    public static <T extends Activity> T open(Class<T> type) {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the app's own Intent passes its extras on, and setup takes the activity
        // through create, start and resume.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Waits until the given toast has shown (other screens of the app may toast meanwhile). */
    public static void toasted(String text) {
        try {
            // showedToast looks at every toast since the last ShadowToast.reset, not only the
            // latest one.
            waitUntil(() -> ShadowToast.showedToast(text));
        } catch (AssertionError e) {
            throw new AssertionError("expected the toast <" + text + "> but the latest was <"
                    + ShadowToast.getTextOfLatestToast() + ">");
        }
    }

    /** Takes the phone offline (NetworkUtil.getNetworkType then gives -1); returns the network it had, for goOnline. */
    public static NetworkInfo goOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network set, getActiveNetworkInfo returns null.
        shadowOf(manager).setActiveNetworkInfo(null);
        return network;
    }

    /** Brings back the network goOffline returned. */
    public static void goOnline(NetworkInfo network) {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    /** The text of a TextView in the view. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of a TextView of the screen. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Logs in through the login screen, as a person would; returns once the app has moved on. */
    public static void logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_submit).performClick();
        // The login screen finishes only once the server has accepted the password; a rejected one
        // leaves it open, and this wait then fails after 10 s.
        waitUntil(login::isFinishing);
        // Drops the main screen's Intent that the login started, so a test's next nextStarted sees
        // only what the test itself triggers.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
