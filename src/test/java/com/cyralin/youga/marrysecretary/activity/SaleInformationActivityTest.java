/*
 * Covers a coupon's detail screen, opened either from the coupons list through SaleFragmentTest's
 * helpers or directly with the int extra id. The screen loads its title, dates and HTML body after
 * setup. Claiming through my_coupon requires a login: logged out, it toasts coupon_login and
 * starts the login screen. Logged in, the stub server accepts the first claim and refuses a
 * repeat. A claimed coupon then appears among the unused coupons in MyCouponActivity.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;
import com.cyralin.youga.marrysecretary.fragment.SaleFragment;
import com.cyralin.youga.marrysecretary.fragment.SaleFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A coupon's detail page, opened from the coupons list, and claiming the coupon. */
@RunWith(RobolectricTestRunner.class)
public class SaleInformationActivityTest {

    @Before
    public void setUp() {
        TestSupport.freshServer();
    }

    /** The detail page of coupon 3 (免费试妆一次, not yet claimed by the ready-made account), as the list opens it. */
    private static SaleInformationActivity openCoupon3() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaleInformationActivity.class);
        intent.putExtra("id", 3);
        final SaleInformationActivity detail = Robolectric.buildActivity(SaleInformationActivity.class, intent)
                .setup().get();
        // The title stays empty until the reply arrives, so a non-empty title marks the screen as
        // loaded.
        TestSupport.waitUntil(() -> TestSupport.text(detail, R.id.info_sale_title).length() > 0);
        return detail;
    }

    @Test
    public void rowOpensTheDetailAndClaimingPutsItInMyCoupons() {
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        final SaleFragment sale = SaleFragmentTest.openCoupons(new Intent());
        // Waiting for seven rows makes sure the adapter holds the stub's coupons before a row is
        // clicked.
        TestSupport.waitUntil(() -> SaleFragmentTest.rows(sale) == 7);
        ListView list = SaleFragmentTest.list(sale);
        // Adapter positions count header views first, so the third coupon sits at 2 plus the
        // header count, for example 3 with one header.
        int position = 2 + list.getHeaderViewsCount();
        View row = list.getAdapter().getView(position, null, list);
        // The click passes the adapter's own row view and item id, as a real tap would give the
        // list's listener.
        list.performItemClick(row, position, list.getAdapter().getItemId(position));

        Intent next = TestSupport.nextStarted();
        assertEquals(SaleInformationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("id", -1));
        // The started intent is only recorded, so the detail screen is built from it explicitly.
        final SaleInformationActivity detail = Robolectric.buildActivity(SaleInformationActivity.class, next)
                .setup().get();
        TestSupport.waitUntil(() -> TestSupport.text(detail, R.id.info_sale_title).length() > 0);
        assertEquals("免费试妆一次", TestSupport.text(detail, R.id.info_sale_title));
        assertEquals("有效期：2026-01-01", TestSupport.text(detail, R.id.info_sale_start));
        assertEquals("截止日期：2099-12-31", TestSupport.text(detail, R.id.info_sale_end));
        WebView content = detail.findViewById(R.id.info_sale_context);
        // The body goes into the WebView through loadDataWithBaseURL, and the shadow keeps the
        // last data passed to it.
        assertEquals("<p>凭券到店享受一次免费新娘试妆。</p>", shadowOf(content).getLastLoadDataWithBaseURL().data);

        detail.findViewById(R.id.my_coupon).performClick();
        // The claim reply arrives later; showedToast matches any toast shown so far, not only the
        // latest.
        TestSupport.waitUntil(() -> ShadowToast.showedToast("领取成功"));

        MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        // The unused tab is selected before waiting for the claimed coupon's title to appear.
        mine.findViewById(R.id.mycoupon_nouse).performClick();
        TestSupport.waitUntil(() -> MyCouponActivityTest.titles(mine).contains("免费试妆一次"));
    }

    @Test
    public void claimingWhenLoggedOutAsksToLogIn() {
        SaleInformationActivity detail = openCoupon3();
        detail.findViewById(R.id.my_coupon).performClick();
        // Logged out, the toast appears at once without waiting for a request, and the login
        // screen is started.
        assertEquals(detail.getString(R.string.coupon_login), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void claimingTheSameCouponTwiceShowsTheServersRefusal() {
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        SaleInformationActivity detail = openCoupon3();
        detail.findViewById(R.id.my_coupon).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("领取成功"));
        // A second tap on the same screen reaches the server again and gets its refusal text.
        detail.findViewById(R.id.my_coupon).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("您已经领取过该优惠券"));
    }
}
