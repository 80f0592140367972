/*
 * Drives the coupons page of the main screen under Robolectric: each test opens MainActivity, taps
 * the coupons tab and finds the SaleFragment among the fragment manager's fragments, then waits on
 * the list's row count and its refresh state before asserting. The static helpers openCoupons,
 * list, rows and title can be called from other tests; rows and title both account for the list's
 * header views, so row 0 is always the first coupon. The current city is cleared before and after
 * each test and the "amap.city" property after it, so a city picked or faked in one test does not
 * carry into the next.
 */
package com.cyralin.youga.marrysecretary.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.LocationActivity;
import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;
import com.cyralin.youga.marrysecretary.activity.MainActivity;
import com.cyralin.youga.marrysecretary.util.AppSettings;
import com.cyralin.youga.marrysecretary.util.CacheStore;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

/** The coupons page (page 1 of the main screen): a city's coupons, paging, and the city picker. */
@RunWith(RobolectricTestRunner.class)
public class SaleFragmentTest {

    @Before
    public void setUp() {
        TestSupport.freshServer();
        // Cleared so that the page starts with no city left over from an earlier test in the same
        // JVM.
        AppSettings.currentCity = null;
    }

    @After
    public void tearDown() {
        AppSettings.currentCity = null;
        // System properties are JVM-wide, so the empty city set by
        // noCityYetAsksNothingAndDoesNotCrash would otherwise reach every later test.
        System.clearProperty("amap.city");
    }

    /** Opens the main screen as the app does, taps the coupons tab and returns the coupons page. */
    public static SaleFragment openCoupons(Intent intent) {
        // setup() takes the activity through create, start and resume, so the main screen is
        // showing before the tab is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.findViewById(R.id.rb_main_sale).performClick();
        // The page is found by its type, not by tag or id; if the tap added no SaleFragment, the
        // AssertionError below reports that plainly.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SaleFragment) {
                return (SaleFragment) f;
            }
        }
        throw new AssertionError("no coupons page");
    }

    public static ListView list(SaleFragment sale) {
        return ((PullToRefreshListView) sale.getView().findViewById(R.id.lv_sale)).getRefreshableView();
    }

    public static int rows(SaleFragment sale) {
        ListView list = list(sale);
        // A list with no adapter yet counts as empty; otherwise header views are taken off the
        // adapter's count, e.g. 8 adapter items with 1 header give 7 coupons.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** The title a row shows (row 0 is the first coupon). */
    static String title(SaleFragment sale, int row) {
        ListView list = list(sale);
        // Shifts past the headers: row 2 with one header is adapter position 3. getView gets no
        // view to reuse, so a fresh row is built and read.
        int position = row + list.getHeaderViewsCount();
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_sale_title))
                .getText().toString();
    }

    private static PullToRefreshListView pull(SaleFragment sale) {
        return (PullToRefreshListView) sale.getView().findViewById(R.id.lv_sale);
    }

    @Test
    public void pagesThroughTheCitysCouponsUntilTheLastPage() {
        final SaleFragment sale = openCoupons(new Intent());
        // The first page loads more than once (view created, location found, resumed): let them all end.
        TestSupport.settle();
        // Waits for the end of refreshing as well as the 7 rows, so the pull-up below starts from
        // an idle list.
        TestSupport.waitUntil(() -> rows(sale) == 7 && !pull(sale).isRefreshing());
        assertEquals("北京", ((TextView) sale.getView().findViewById(R.id.tv_location_city)).getText().toString());
        assertEquals("婚纱照套系立减1000元", title(sale, 0));

        // The first page held 7 coupons; the second page adds 3, giving 10, and its last one is
        // row 9.
        assertTrue(pull(sale).pullUp());
        TestSupport.waitUntil(() -> rows(sale) == 10 && !pull(sale).isRefreshing());
        assertEquals("新娘跟妆立减300元", title(sale, 9));

        // A third page has nothing more: the page toasts sale_last, and after settling the 10 rows
        // are still there.
        assertTrue(pull(sale).pullUp());
        TestSupport.waitUntil(() -> ShadowToast.showedToast(sale.getString(R.string.sale_last)));
        TestSupport.settle();
        assertEquals(10, rows(sale));

        TestSupport.waitUntil(() -> !pull(sale).isRefreshing());
        // Pulling down reloads from the first page, so the 10 rows are replaced by its 7 instead
        // of growing.
        assertTrue(pull(sale).pullDown());
        TestSupport.waitUntil(() -> rows(sale) == 7);
        assertEquals("婚纱照套系立减1000元", title(sale, 0));
    }

    @Test
    public void pickingACityShowsItsCoupons() {
        final SaleFragment sale = openCoupons(new Intent());
        TestSupport.waitUntil(() -> rows(sale) == 7);
        sale.getView().findViewById(R.id.ll_location).performClick();

        LocationActivity location = TestSupport.open(LocationActivity.class);
        final GridView cities = location.findViewById(R.id.gv_city);
        // The city grid fills asynchronously; of its 4 cities, index 1 is Shanghai.
        TestSupport.waitUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 4);
        assertEquals("上海", ((java.util.Map) cities.getAdapter().getItem(1)).get("ItemText"));
        cities.performItemClick(cities.getAdapter().getView(1, null, cities), 1, 1);

        // Choosing a city starts MainActivity again; a coupons page opened with that intent must
        // show Shanghai's 3 coupons and name the city.
        Intent main = TestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        final SaleFragment shanghai = openCoupons(main);
        TestSupport.waitUntil(() -> rows(shanghai) == 3);
        assertEquals("上海店开业婚纱照9折", title(shanghai, 0));
        assertEquals("上海", ((TextView) shanghai.getView().findViewById(R.id.tv_location_city)).getText().toString());
    }

    @Test
    public void offlineShowsTheCachedPage() {
        // Seeds the cache with a one-coupon reply before going offline, so the single row can only
        // have come from the cache.
        CacheStore.getInstance(RuntimeEnvironment.getApplication()).put("saleCoupon1",
                "{\"code\":1,\"list\":[{\"id\":3,\"title\":\"免费试妆一次\",\"imgsrc\":\"\","
                        + "\"starttime\":\"2026-01-01\",\"endtime\":\"2099-12-31\"}]}");
        TestSupport.goOffline();
        final SaleFragment sale = openCoupons(new Intent());
        TestSupport.waitUntil(() -> rows(sale) == 1);
        assertEquals("免费试妆一次", title(sale, 0));
    }

    @Test
    public void noCityYetAsksNothingAndDoesNotCrash() {
        // An empty "amap.city" property leaves the page with no city, and it must then send no
        // request at all.
        System.setProperty("amap.city", "");
        SaleFragment sale = openCoupons(new Intent());
        TestSupport.settle();
        assertEquals(0, rows(sale));
        // A request without a city would come back empty and toast that the city has no data.
        assertFalse(ShadowToast.showedToast("该城市还未添加数据"));
    }
}
