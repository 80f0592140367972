/*
 * Checks the four booked-date screens of an order against the stub server while logged in. open
 * builds a screen with the shopid and orderid extras and waits for its explanation text. digits
 * then turns the ImageViews back into a digit string through the resource each drawable was
 * created from. The pick-up screen shows only year, month and day; the other three add four time
 * digits. The offline tests depend on an earlier online open having cached the date, and expect
 * all-zero pictures with the offline toast when nothing is cached.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The four booked-date screens of an order: the server's date as digit pictures, the explanation, the cache. */
@RunWith(RobolectricTestRunner.class)
public class ReserveDateActivitiesTest {

    /**
     * Drawables indexed by digit: TIME[d] is the picture for digit d, so a resource's index here
     * is the digit it shows.
     */
    private static final int[] TIME = {R.drawable.time_0, R.drawable.time_1, R.drawable.time_2, R.drawable.time_3,
            R.drawable.time_4, R.drawable.time_5, R.drawable.time_6, R.drawable.time_7, R.drawable.time_8,
            R.drawable.time_9};
    /**
     * Eight pictures for a yyyyMMdd date, in reading order.
     */
    private static final int[] DATE = {R.id.year_1, R.id.year_2, R.id.year_3, R.id.year_4, R.id.month_1,
            R.id.month_2, R.id.day_1, R.id.day_2};
    /**
     * Twelve pictures: the same date followed by four time digits, for example 0930 for 09:30.
     */
    private static final int[] DATE_TIME = {R.id.year_1, R.id.year_2, R.id.year_3, R.id.year_4, R.id.month_1,
            R.id.month_2, R.id.day_1, R.id.day_2, R.id.hour_1, R.id.hour_2, R.id.hour_3, R.id.hour_4};

    @Before
    public void setUp() {
        TestSupport.freshServer();
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
    }

    /** Opens the screen as the order tab does (int extras shopid, orderid) and waits until the text shows. */
    private static <T extends Activity> T open(Class<T> type, int orderid, int textId, final String text) {
        // The screen is built directly with int extras. The date arrives after the screen is set
        // up, so the digits are read only after the given text view matches.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("shopid", 1);
        intent.putExtra("orderid", orderid);
        final T screen = Robolectric.buildActivity(type, intent).setup().get();
        final TextView shown = screen.findViewById(textId);
        TestSupport.waitUntil(() -> text.equals(shown.getText().toString()));
        return screen;
    }

    /** The digits the pictures show, in order ('?' for a picture that is no digit). */
    private static String digits(Activity screen, int... ids) {
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            Drawable picture = ((ImageView) screen.findViewById(id)).getDrawable();
            // Robolectric's drawable shadow records the resource id the drawable was loaded from,
            // and that id is matched against TIME.
            int res = shadowOf(picture).getCreatedFromResId();
            int digit = -1;
            // Resource ids are distinct, so at most one index matches and the loop needs no break.
            for (int d = 0; d < TIME.length; d++) {
                if (TIME[d] == res) {
                    digit = d;
                }
            }
            // An unmatched picture appends '?' so that a wrong picture shows up in the failing
            // string instead of throwing.
            shown.append(digit < 0 ? "?" : String.valueOf(digit));
        }
        return shown.toString();
    }

    @Test
    public void photographDateShowsTheServersDate() {
        Activity screen = open(ReservePhotographDateActivity.class, 1001, R.id.text_toast,
                "请提前30分钟到店化妆，带好隐形内衣和矿泉水。");
        // Traced as 2027-03-06 09:30 through the twelve pictures.
        assertEquals("202703060930", digits(screen, DATE_TIME));
        assertEquals("预约拍照日期", ((TextView) screen.findViewById(R.id.yuyue_photo_title)).getText().toString());
    }

    @Test
    public void choiceOfPhotosDateShowsTheServersDate() {
        Activity screen = open(ReserveChoicePhotoDateActivity.class, 1001, R.id.text_toast,
                "选片时请带上身份证，预留半天时间。");
        assertEquals("202703201000", digits(screen, DATE_TIME));
    }

    @Test
    public void dressDateShowsTheServersDate() {
        Activity screen = open(ReserveChoiceClothesDateActivity.class, 1001, R.id.text_toast,
                "预选礼服约需2小时，请新郎新娘一同到店。");
        assertEquals("202702201400", digits(screen, DATE_TIME));
    }

    /** The pick-up date has only yyyy-MM-dd (order 1000 was picked up). */
    @Test
    public void pickUpDateShowsTheServersDayWithoutTime() {
        Activity screen = open(ReserveExpressDateActivity.class, 1000, R.id.text_toast, "已取件，感谢您的信任。");
        // Eight digits only, traced as 2026-05-10.
        assertEquals("20260510", digits(screen, DATE));
    }

    @Test
    public void aDateNotYetArrangedShowsSoWithoutDigits() {
        Activity screen = open(ReserveExpressDateActivity.class, 1001, R.id.takephoto_title, "暂未安排");
        // With no date, every picture stays at time_0, the explanation is empty, and the title
        // view carries the not-arranged text that open waited for.
        assertEquals("00000000", digits(screen, DATE));
        assertEquals("", ((TextView) screen.findViewById(R.id.text_toast)).getText().toString());
    }

    @Test
    public void offlineShowsTheDateLoadedOnlineBefore() {
        // This online open fills the cache that the offline open below reads.
        open(ReservePhotographDateActivity.class, 1001, R.id.text_toast, "请提前30分钟到店化妆，带好隐形内衣和矿泉水。");
        TestSupport.goOffline();
        Activity screen = open(ReservePhotographDateActivity.class, 1001, R.id.text_toast,
                "请提前30分钟到店化妆，带好隐形内衣和矿泉水。");
        assertEquals("202703060930", digits(screen, DATE_TIME));
    }

    @Test
    public void offlineWithNothingCachedSaysSo() {
        // Nothing is cached for this order, so there is no text to wait on. The test waits for the
        // offline toast instead and expects all twelve pictures at zero.
        TestSupport.goOffline();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReserveChoiceClothesDateActivity.class);
        intent.putExtra("shopid", 1);
        intent.putExtra("orderid", 1001);
        Activity screen = Robolectric.buildActivity(ReserveChoiceClothesDateActivity.class, intent).setup().get();
        TestSupport.toasted("要想看最新数据，请先联网。");
        assertEquals("000000000000", digits(screen, DATE_TIME));
    }
}
