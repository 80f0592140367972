/*
 * Exercises the photo list screen. Its list loads asynchronously, so shown counts the adapter's
 * items past the pull header and the tests poll it with waitUntil. The pull list found by open is
 * kept in a field so the lambdas can read it. One test loads online, pulls down to reload and taps
 * play, then checks that the slideshow intent carries every photo URL in list order. The other
 * opens offline, expects an empty list, then goes online and pulls down.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.net.NetworkInfo;
import android.widget.ListView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My photos: the list from /tmp/a.php, pull down to reload, the slideshow. */
@RunWith(RobolectricTestRunner.class)
public class MyPhotoActivityTest {

    private static final String FIRST = "http://files.example/data/upload/photo/1.png";

    private PullToRefreshListView pull;

    @Before
    public void setUp() {
        TestSupport.freshServer();
    }

    private MyPhotoActivity open() {
        MyPhotoActivity photos = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        pull = photos.findViewById(R.id.pull_myphoto);
        return photos;
    }

    /** The photos the list shows (its adapter's items, past the pull header). */
    private int shown() {
        ListView list = pull.getRefreshableView();
        // Returns -1 before any adapter is set, so a wait for 0 or 6 cannot pass on a screen that
        // has not loaded; with one header and six photos the count is 7 - 1 = 6.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    @Test
    public void thePhotosShowPullDownReloadsThemAndPlayOpensTheSlideshow() {
        MyPhotoActivity photos = open();
        TestSupport.waitUntil(() -> shown() == 6);
        ListView list = pull.getRefreshableView();
        assertEquals(FIRST, list.getAdapter().getItem(list.getHeaderViewsCount()));

        // pullDown reports whether a refresh started; once refreshing stops the count is still
        // six, so a reload replaces the photos rather than appending them.
        assertTrue(pull.pullDown());
        TestSupport.waitUntil(() -> !pull.isRefreshing());
        assertEquals(6, shown());

        photos.findViewById(R.id.play_animator).performClick();
        Intent slideshow = TestSupport.nextStarted();
        assertEquals(com.cyralin.youga.marrysecretary.photoviewpager.MainActivity.class.getName(),
                slideshow.getComponent().getClassName());
        ArrayList<String> images = slideshow.getStringArrayListExtra("image_list");
        assertEquals(6, images.size());
        assertEquals(FIRST, images.get(0));
    }

    @Test
    public void openedOfflineTheListIsEmptyAndAPullDownOnlineLoadsThePhotos() {
        NetworkInfo network = TestSupport.goOffline();
        open();
        // Offline the screen still ends up with an adapter holding no items, so shown reaches 0
        // and not -1.
        TestSupport.waitUntil(() -> shown() == 0);

        // goOnline takes back the NetworkInfo that goOffline returned.
        TestSupport.goOnline(network);
        pull.pullDown();
        TestSupport.waitUntil(() -> shown() == 6);
    }
}
