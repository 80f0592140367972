/*
 * Plays the push service for the app's receiver: tests build broadcasts with JPushInterface's
 * action and extra names, send them to the app's own package and let the receiver run by settling.
 * Then they check the notifications posted, through Robolectric's shadow NotificationManager, and
 * the activities started. push and pushOpened are static so that other tests can send the same
 * broadcasts. setUp resets the stub server and keeps the application for reaching the notification
 * manager.
 */
package com.cyralin.youga.marrysecretary.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.MessageTestActivity;
import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;
import com.cyralin.youga.marrysecretary.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pushes as the JPush service delivers them: broadcasts to the app's receiver. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        TestSupport.freshServer();
        app = RuntimeEnvironment.getApplication();
    }

    /** Sends a push broadcast as the push service does and lets the receiver run. */
    static void push(String action, String key, String value) {
        Intent intent = new Intent(action);
        // Restricted to the app's package, so only the app's own receivers get the broadcast.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // A null key sends the action with no extra, as for a connection change.
        if (key != null) {
            intent.putExtra(key, value);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Settles before returning, so callers can check notifications and started screens at
        // once.
        TestSupport.settle();
    }

    /** The opened-notification push of the given action for shop 1, order 1001. */
    static void pushOpened(String action) {
        // The JSON extra carries shop, action and order as strings; the test below shows them
        // copied into the intent that starts MainActivity.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA,
                "{\"shopid\":\"1\",\"action\":\"" + action + "\",\"orderid\":\"1001\"}");
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void customMessageBecomesANotificationThatOpensTheMessageScreen() {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, "拍照日期已安排");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, "{}");
        app.sendBroadcast(intent);
        TestSupport.settle();

        // The receiver turns a custom message into a posted notification with the app's title and
        // the message as its text.
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("结婚小秘书", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("拍照日期已安排", shown.extras.getString(Notification.EXTRA_TEXT));
        // The intent wrapped by the notification's PendingIntent, which the test uses to start the
        // message screen directly.
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MessageTestActivity.class.getName(), opened.getComponent().getClassName());
        MessageTestActivity message = Robolectric.buildActivity(MessageTestActivity.class, opened).setup().get();
        String text = ((TextView) message.findViewById(R.id.text_test)).getText().toString();
        // The message screen's text begins with the title line and contains the message.
        assertTrue(text, text.startsWith("Title : 结婚小秘书") && text.contains("拍照日期已安排"));
    }

    @Test
    public void openedNotificationStartsTheMainScreenWithThePushsOrder() {
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        // With no live main screen, the receiver itself must start MainActivity for the order.
        MainActivity.instance = null; // the main screen is not running
        pushOpened("photodate");

        Intent main = TestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The start is marked with the fixed "tuisong" value "ho", and the push's shop, order and
        // action are passed on unchanged.
        assertEquals("ho", main.getStringExtra("tuisong"));
        assertEquals("1", main.getStringExtra("shopid"));
        assertEquals("1001", main.getStringExtra("orderid"));
        assertEquals("photodate", main.getStringExtra("action"));
    }

    @Test
    public void connectionChangeAndRegistrationShowNothingAndStartNothing() {
        push(JPushInterface.ACTION_CONNECTION_CHANGE, null, null);
        push(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "0123abcd");
        // Neither the connection change nor the registration broadcast may post a notification or
        // start a screen.
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
