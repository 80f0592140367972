package com.cyralin.youga.marrysecretary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SerViceTestActivityTest {

    @Test
    public void opensWithTheServiceList() {
        SerViceTestActivity screen = Robolectric.buildActivity(SerViceTestActivity.class).setup().get();
        assertNotNull(screen.findViewById(R.id.listView_service));
    }
}
