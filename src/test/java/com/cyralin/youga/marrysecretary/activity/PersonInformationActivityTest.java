/*
 * Walks the personal information screen as a logged-in user who reached it from the Mine tab. Each
 * edit is checked both on that screen and on a newly built main screen that loads the profile
 * again. Nickname and signature edits go through a PersonDetailActivity built from the intent the
 * row starts, and its result is handed back with receiveResult, so the order is click, build,
 * type, submit, then return. Sex uses an alert's items, the password a dialog, the region three
 * wheels in a popup, and the avatar an album pick whose bytes a content Uri serves. Toasts are
 * reset before each expected one, so a stale toast cannot satisfy the check.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;
import com.cyralin.youga.marrysecretary.util.AppPrefs;
import com.cyralin.youga.marrysecretary.wheelview.TextFileReader;
import com.cyralin.youga.marrysecretary.wheelview.WheelView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import javax.imageio.ImageIO;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal information: nickname, signature, sex, password, region and avatar, reached from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class PersonInformationActivityTest {

    private MainActivity main;
    private PersonInformationActivity info;

    @Before
    public void setUp() {
        TestSupport.freshServer();
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
        openMineTab("小美");
        main.findViewById(R.id.person_date).performClick();
        info = TestSupport.open(PersonInformationActivity.class);
        // Clears toasts from logging in and loading so each test sees only its own.
        ShadowToast.reset();
    }

    /** Opens the main screen and taps the Mine tab; returns once the profile loaded from the server shows. */
    private void openMineTab(String nickname) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_main_mine).performClick();
        // person_name may be absent until the Mine fragment inflates, hence the null check before
        // the text is compared.
        TestSupport.waitUntil(() -> main.findViewById(R.id.person_name) != null
                && nickname.contentEquals(((TextView) main.findViewById(R.id.person_name)).getText()));
    }

    /** Back on the Mine tab of a new main screen, which loads the profile (get_usermessage) again. */
    private void backToMineTab(String nickname) {
        // Finishing the info screen and building a new main screen forces a fresh profile load, so
        // what shows comes from the server and not from screen state.
        info.finish();
        openMineTab(nickname);
    }

    /** Opens the edit screen of the row, types, submits and goes back with its result. */
    private PersonDetailActivity edit(int row, String value) {
        info.findViewById(row).performClick();
        Intent request = TestSupport.nextStarted();
        // The detail screen is built from the exact intent the row started, so it receives the
        // row's request and extras.
        PersonDetailActivity detail = Robolectric.buildActivity(PersonDetailActivity.class, request).setup().get();
        ((EditText) detail.findViewById(R.id.nick_name)).setText(value);
        // Reset just before submitting, so a toast from opening the screen cannot satisfy a later
        // toasted check.
        ShadowToast.reset();
        detail.findViewById(R.id.person_submit).performClick();
        return detail;
    }

    private void returnResult(PersonDetailActivity detail) {
        // Delivers the detail screen's result code and intent to the info screen as its returned
        // result, with the detail's own intent passed as the request.
        shadowOf(info).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(),
                shadowOf(detail).getResultIntent());
    }

    @Test
    public void nicknameAndSignatureAreSavedAndTheMineTabShowsThem() {
        PersonDetailActivity nickname = edit(R.id.ll_nickname, "大美");
        // A saved nickname finishes the detail screen on its own, so waiting for isFinishing marks
        // the end of the save.
        TestSupport.waitUntil(nickname::isFinishing);
        returnResult(nickname);
        assertEquals("大美", TestSupport.text(info, R.id.information_nickname));

        PersonDetailActivity signature = edit(R.id.ll_qianming, "五月见");
        TestSupport.toasted("修改成功");
        // The signature screen stays open after its success toast, so its back button is pressed
        // to leave with the result.
        signature.findViewById(R.id.rl_about_company_back).performClick();
        returnResult(signature);
        assertEquals("五月见", TestSupport.text(info, R.id.information_qianming));

        backToMineTab("大美");
        // The new Mine tab shows the edited nickname it waited for and the signature from the
        // server, so both were saved remotely.
        assertEquals("五月见", TestSupport.text(main, R.id.mine_qianming));
    }

    @Test
    public void anEmptyNicknameIsRefusedAndNothingIsSaved() {
        PersonDetailActivity nickname = edit(R.id.ll_nickname, "");
        TestSupport.toasted("昵称不能为空");
        // A refused empty nickname keeps the edit screen open, and the Mine tab still shows the
        // old nickname afterwards.
        assertFalse(nickname.isFinishing());
        backToMineTab("小美");
    }

    @Test
    public void sexChangedShowsOnTheMineTab() {
        info.findViewById(R.id.ll_sex).performClick();
        ShadowAlertDialog sexDialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Item 1 is the choice the screen then shows as sex_man; the toast confirms the server
        // accepted it.
        sexDialog.clickOnItem(1);
        TestSupport.toasted("修改成功");
        assertEquals(info.getString(R.string.sex_man), TestSupport.text(info, R.id.information_sex));

        backToMineTab("小美");
        // The new Mine tab loads the sex from the server and shows it with the mine_man drawable.
        TestSupport.waitUntil(() -> shadowOf(((ImageView) main.findViewById(R.id.my_sex)).getDrawable())
                .getCreatedFromResId() == R.drawable.mine_man);
    }

    @Test
    public void aSexOrSignatureSaveThatFailsAfterOneThatWorkedShowsTheNetworkFailure() {
        String failed = info.getString(R.string.task_toast_wifi);
        info.findViewById(R.id.ll_sex).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestSupport.toasted("修改成功");
        // The endpoint fails only after one successful save, so the test shows that a later
        // failure is reported and not a stale success.
        StubServer.fail("usermessage/change_sex");
        ShadowToast.reset();
        info.findViewById(R.id.ll_sex).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        TestSupport.toasted(failed);
        // The second choice must produce only the failure toast.
        assertFalse(ShadowToast.showedToast("修改成功"));

        PersonDetailActivity signature = edit(R.id.ll_qianming, "五月见");
        TestSupport.toasted("修改成功");
        StubServer.fail("usermessage/change_sign");
        ((EditText) signature.findViewById(R.id.nick_name)).setText("六月见");
        ShadowToast.reset();
        signature.findViewById(R.id.person_submit).performClick();
        TestSupport.toasted(failed);
        // The result still carries the last saved signature, not the value whose save failed.
        assertEquals("五月见", shadowOf(signature).getResultIntent().getStringExtra("signature"));
    }

    private void changePassword(String old, String now) {
        info.findViewById(R.id.ll_mine_passwd).performClick();
        // The password form is the latest dialog; all three fields are filled, with the new
        // password typed twice.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.old_passwd)).setText(old);
        ((EditText) dialog.findViewById(R.id.new_passwd)).setText(now);
        ((EditText) dialog.findViewById(R.id.repeat_passwd)).setText(now);
        dialog.findViewById(R.id.btn_update_ok).performClick();
    }

    @Test
    public void passwordChangedThenTheNewOneLogsIn() {
        changePassword(TestSupport.PASSWORD, "654321");
        TestSupport.toasted("密码修改成功");
        // Marking the app logged out lets logIn run again with the new password, which must
        // succeed.
        AppPrefs.setLoggedIn(RuntimeEnvironment.getApplication(), false);
        TestSupport.logIn(TestSupport.PHONE, "654321");
        assertTrue(AppPrefs.isLoggedIn(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndThePasswordStays() {
        changePassword("000000", "654321");
        TestSupport.toasted("原密码错误");
        // The old password still logs in, so the refused change left it in place.
        TestSupport.logIn(TestSupport.PHONE, TestSupport.PASSWORD);
    }

    /** Taps the row below the middle one of the wheel, as a finger would. */
    private void tapNext(WheelView wheel) {
        // Child 2 is the row below the middle one; one pixel under its top keeps the touch inside
        // that row.
        float y = wheel.getChildAt(2).getTop() + 1;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap, not a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private String middle(WheelView wheel) {
        // Child 1 is the middle row, and its first child holds the row's text.
        View row = wheel.getChildAt(1);
        return ((TextView) ((android.view.ViewGroup) row).getChildAt(0)).getText().toString();
    }

    @Test
    public void theRegionFromTheWheelsShowsProvinceCityAndArea() throws Exception {
        // the screen reads the regions (citys.json) on a thread of its own
        int provinces = new JSONArray(new TextFileReader().readFile(info, PersonInformationActivity.CITY_FILE_NAME)).length();
        // Waits until the background read of the regions holds as many provinces as the file
        // before the popup is opened.
        TestSupport.waitUntil(() -> info.cityNames.size() == provinces);
        info.findViewById(R.id.ll_location).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Lays out the popup so the wheels have children to touch.
        shadowOf(Looper.getMainLooper()).idle();
        WheelView province = popup.findViewById(R.id.wheel_provice);
        tapNext(province);
        tapNext(province);
        // Two taps below the middle move the province wheel two rows on.
        assertEquals("广东", middle(province));
        // City and area are read after the province has moved, so shown holds whatever those
        // wheels followed to.
        String shown = middle(province) + middle(popup.findViewById(R.id.wheel_city))
                + middle(popup.findViewById(R.id.wheel_area));
        popup.findViewById(R.id.popup_submit).performClick();
        // The location field must show the three wheel values joined with nothing between them.
        assertEquals(shown, TestSupport.text(info, R.id.information_loacation));
    }

    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes a real PNG of the given size with ImageIO, so the decode and crop path gets
        // valid data.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Picks the image from the album: the album hands back a content Uri that reads the bytes. */
    private void pickFromAlbum(byte[] image) {
        info.findViewById(R.id.ll_image).performClick();
        // Item 1 chooses the album, which starts a GET_CONTENT request.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent album = TestSupport.nextStarted();
        // while the album is open the screen finishes loading the current avatar
        ImageView avatar = info.findViewById(R.id.information_image);
        // Waits until the avatar is no longer the load-failure drawable, so the old avatar's load
        // has ended before the pick is returned.
        TestSupport.waitUntil(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.sale_loadfail);
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content resolver serves the image bytes for this Uri, as an album would.
        shadowOf(info.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
        ShadowToast.reset();
        // Returning RESULT_OK with the Uri hands the pick to the screen.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private String avatarUrlOnMineTab() {
        backToMineTab("小美");
        main.findViewById(R.id.person_date).performClick();
        // The info screen is opened from the new Mine tab, and its image extra holds the avatar
        // URL the server now reports.
        return TestSupport.nextStarted().getStringExtra("image");
    }

    @Test
    public void anAvatarPickedCroppedAndUploadedBecomesTheProfilesAvatar() throws Exception {
        // the thread that opens the upload's connection (the JDK asks the proxy selector on that thread)
        Thread[] uploader = new Thread[1];
        // Keeps the default selector so every lookup passes through to it and it can be restored
        // afterwards.
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Only the avatar upload URL records its thread; other requests pass through
                // unchanged.
                if (uri.toString().contains("a=change_avatar")) {
                    uploader[0] = Thread.currentThread();
                }
                return system.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                system.connectFailed(uri, address, e);
            }
        });
        try {
            pickFromAlbum(png(40, 30));
            ImageView avatar = info.findViewById(R.id.information_image);
            // Done when the avatar drawable is no longer built from a resource (-1) and the upload
            // has asked for a proxy.
            TestSupport.waitUntil(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() == -1 && uploader[0] != null);
        } finally {
            // Restored in finally so a failed wait cannot leave the custom selector in place for
            // later tests.
            ProxySelector.setDefault(system);
        }
        // off the main thread, a slow network leaves the screen responsive
        assertNotSame(Looper.getMainLooper().getThread(), uploader[0]);
        // Waiting for the upload thread to end makes sure the server holds the new avatar before
        // the Mine tab reloads it.
        uploader[0].join();
        // A prefix check, because the file name carries a part after the user id that the test
        // does not fix.
        assertTrue(avatarUrlOnMineTab().startsWith("http://static.example/data/upload/avatar/10001_"));
    }

    @Test
    public void anUnreadablePickedImageShowsTheCropErrorAndUploadsNothing() {
        String before = info.getIntent().getStringExtra("image");
        // Makes the bitmap shadow reject invalid data, so the text bytes fail to decode.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        pickFromAlbum("not an image".getBytes());
        TestSupport.toasted("Cannot decode image content://media/external/images/media/7");
        // The avatar URL is unchanged, so nothing was uploaded.
        assertEquals(before, avatarUrlOnMineTab());
    }
}
