/*
 * Sends a JPush notification-opened broadcast carrying shop 1, order 1001 and an action, builds
 * MainActivity from the intent the receiver started, and checks which screen the order tab then
 * starts and with which extras. route does this for one action; the tests loop over action names
 * and expected screens held in parallel arrays, which must keep the same length and order. Remark
 * actions pass the ids on as strings with a tuisong flag, booking actions as ints.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.app.Activity;
import android.content.Intent;

import com.cyralin.youga.marrysecretary.TestSupport;
import com.cyralin.youga.marrysecretary.activity.ChoicePhotographerAndMakeupArtistActivity;
import com.cyralin.youga.marrysecretary.activity.MainActivity;
import com.cyralin.youga.marrysecretary.activity.ReserveChoiceClothesDateActivity;
import com.cyralin.youga.marrysecretary.activity.ReserveChoicePhotoDateActivity;
import com.cyralin.youga.marrysecretary.activity.ReserveExpressDateActivity;
import com.cyralin.youga.marrysecretary.activity.ServiceEvaluate2Activity;
import com.cyralin.youga.marrysecretary.activity.ServiceEvaluate3Activity;
import com.cyralin.youga.marrysecretary.activity.ServiceEvaluateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;

/** An opened push for shop 1 / order 1001: the order tab of the main screen it starts opens the push's screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentPushTest {

    @Before
    public void setUp() {
        TestSupport.freshServer();
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
    }

    /** Delivers the opened push of this action, builds the main screen it starts and returns the next screen. */
    private Intent route(String action, Class<? extends Activity> screen) {
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // The package makes the broadcast explicit to this app, so the app's own push receiver
        // gets it.
        push.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Both ids travel as JSON strings; for camer the payload is
        // {"shopid":"1","action":"camer","orderid":"1001"}.
        push.putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"shopid\":\"1\",\"action\":\"" + action + "\",\"orderid\":\"1001\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // The intent the receiver started becomes the main screen's intent, so the push data
        // reaches the order tab as a tap on the notification would.
        Robolectric.buildActivity(MainActivity.class, TestSupport.nextStarted()).setup();
        // The next started intent after building the main screen is the one the order tab opens
        // for the action.
        Intent next = TestSupport.nextStarted();
        // The action is the failure message, so a wrong route names the action that broke.
        assertEquals(action, screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void remarkPushesOpenTheirEvaluationWithTheIdsAsText() {
        String[] actions = {"remark1", "remark2", "remark3"};
        Class<?>[] screens = {ServiceEvaluateActivity.class, ServiceEvaluate2Activity.class,
                ServiceEvaluate3Activity.class};
        for (int i = 0; i < actions.length; i++) {
            // asSubclass checks at run time that each entry is an Activity, since a Class<?> array
            // cannot carry that type.
            Intent next = route(actions[i], screens[i].asSubclass(Activity.class));
            // Each round sends a new push and builds a new main screen; remark screens get the ids
            // unchanged as strings, "1" and "1001".
            assertEquals("yes", next.getStringExtra("tuisong"));
            assertEquals("1", next.getStringExtra("shopid"));
            assertEquals("1001", next.getStringExtra("orderid"));
        }
    }

    @Test
    public void bookingPushesOpenTheirDateScreensWithTheIdsAsNumbers() {
        String[] actions = {"camer", "bookdress", "selectphotodate", "getphotodate"};
        Class<?>[] screens = {ChoicePhotographerAndMakeupArtistActivity.class,
                ReserveChoiceClothesDateActivity.class, ReserveChoicePhotoDateActivity.class,
                ReserveExpressDateActivity.class};
        for (int i = 0; i < actions.length; i++) {
            Intent next = route(actions[i], screens[i].asSubclass(Activity.class));
            // The same string ids arrive here as ints, 1 and 1001; 0 would mean the extra was
            // missing or not an int.
            assertEquals(1, next.getIntExtra("shopid", 0));
            assertEquals(1001, next.getIntExtra("orderid", 0));
        }
    }
}
