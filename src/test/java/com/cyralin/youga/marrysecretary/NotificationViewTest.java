package com.cyralin.youga.marrysecretary;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationViewTest {

    @Test
    public void cancelsTheNotificationItWasOpenedFromAndShowsItsMenu() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "push")
                .setSmallIcon(R.drawable.ic_launcher).build();
        manager.notify(3, notification);
        manager.notify(7, notification);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationView.class);
        intent.putExtra("notificationID", 7);
        NotificationView view = Robolectric.buildActivity(NotificationView.class, intent).setup().get();

        ShadowNotificationManager shown = shadowOf(manager);
        assertNull(shown.getNotification(7));
        assertNotNull(shown.getNotification(3));
        Menu menu = ((Toolbar) view.findViewById(R.id.action_bar)).getMenu();
        assertEquals(view.getString(R.string.action_settings), menu.findItem(R.id.action_settings).getTitle());
        assertTrue(shadowOf(view).clickMenuItem(R.id.action_settings));
    }
}
