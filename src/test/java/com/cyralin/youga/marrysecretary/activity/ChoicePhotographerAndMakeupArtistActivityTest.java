/*
 * Checks that the photographer and makeup artist screen, opened with a shop id and an order id as
 * Intent extras, fills in both people of order 1001 and a closing note from StubServer's data.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.app.Activity;
import android.content.Intent;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChoicePhotographerAndMakeupArtistActivityTest {

    @Test
    public void showsTheOrdersPhotographerAndMakeupArtist() {
        TestSupport.freshServer();
        // Logs in first, so the account's login is saved in AppPrefs before the screen loads.
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoicePhotographerAndMakeupArtistActivity.class);
        intent.putExtra("shopid", 1);
        intent.putExtra("orderid", 1001);
        final Activity screen = Robolectric.buildActivity(ChoicePhotographerAndMakeupArtistActivity.class, intent)
                .setup().get();
        // Only the photographer's name is waited for; the other fields are asserted right after
        // it, so they must be filled no later than the name.
        TestSupport.waitUntil(() -> "陈摄影".equals(TestSupport.text(screen, R.id.camera_name)));
        assertEquals("工号：S1008", TestSupport.text(screen, R.id.tv_gonghao1));
        assertEquals("首席摄影师", TestSupport.text(screen, R.id.order_design_camera));
        assertEquals("赵化妆", TestSupport.text(screen, R.id.design_name));
        assertEquals("工号：H2015", TestSupport.text(screen, R.id.tv_gonghao2));
        assertEquals("首席化妆师", TestSupport.text(screen, R.id.order_design_huazhuang));
        assertEquals("拍摄当天摄影师和化妆师会提前与您联系。", TestSupport.text(screen, R.id.text_toast));
    }
}
