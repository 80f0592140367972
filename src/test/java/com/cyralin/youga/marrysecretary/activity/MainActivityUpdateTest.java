/*
 * Covers the update flow. MainActivity compares its versionName with the version StubServer
 * reports and, when they differ, shows a dialog with the server's notes. Confirming opens a
 * progress dialog and downloads the APK, and an install Intent is started once the download is
 * done. The progress dialog can hand the download to DownloadService, which reports progress in
 * notification 0 and stops itself when the download ends or fails. dialogWith and showing find
 * dialogs by a view id they contain. External storage is mounted before each test, and unmounting
 * it makes the download fail.
 */
package com.cyralin.youga.marrysecretary.activity;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyralin.youga.marrysecretary.R;
import com.cyralin.youga.marrysecretary.TestSupport;
import com.cyralin.youga.marrysecretary.service.DownloadService;
import com.cyralin.youga.marrysecretary.service.XiaZaiService;
import com.cyralin.youga.marrysecretary.view.NumberProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.zip.ZipFile;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's self-update and the update service's: the server's version "1.1" against the app's "1.0". */
@RunWith(RobolectricTestRunner.class)
public class MainActivityUpdateTest {

    /**
     * Must match the update dialog's text exactly.
     */
    static final String SERVER_TEXT = "1. 新增服务评价提醒\n2. 优化订单进度显示\n3. 修复已知问题";

    @Before
    public void setUp() {
        TestSupport.freshServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The dialog showing a view with this id, once one shows. */
    static Dialog dialogWith(int id) {
        Dialog[] found = new Dialog[1];
        // Waits up to 10 s; the array carries the dialog out of the lambda.
        TestSupport.waitUntil(() -> (found[0] = showing(id)) != null);
        return found[0];
    }

    /** The showing dialog with a view of this id, or null. */
    static Dialog showing(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also lists dialogs dismissed since they were shown, hence the
            // isShowing check.
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Opens the main screen and clicks "update" in its update dialog; returns the download's progress bar. */
    private static NumberProgressBar startUpdate() {
        // setup alone starts the version check; the activity itself is not needed.
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = dialogWith(R.id.update_context);
        assertEquals(SERVER_TEXT, ((TextView) dialog.findViewById(R.id.update_context)).getText().toString());
        // Clears everything started so far, so that nextStarted after the download returns the
        // install Intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        dialog.findViewById(R.id.update_submit).performClick();
        assertFalse(dialog.isShowing());
        return dialogWith(R.id.update_progressbar).findViewById(R.id.update_progressbar);
    }

    @Test
    public void anEqualVersionShowsNoDialog() {
        Context app = RuntimeEnvironment.getApplication();
        // Setting the installed versionName to the server's 1.1 makes the two versions equal.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-null updateInfo means the version check has finished; settle then gives any dialog
        // time to appear before the assertion.
        TestSupport.waitUntil(() -> main.updateInfo != null);
        TestSupport.settle();
        assertNull(showing(R.id.update_context));
    }

    @Test
    public void updateDownloadsTheApkWithProgressAndStartsItsInstall() throws Exception {
        NumberProgressBar bar = startUpdate();
        Intent install = TestSupport.nextStarted();
        // The install starts only after the download, so the bar is already at 100.
        assertEquals(100, bar.getProgress());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Opening the file as a zip and finding an entry shows that the whole APK body was written
        // to the path the install points at.
        try (ZipFile apk = new ZipFile(new File(install.getData().getPath()))) {
            assertNotNull(apk.getEntry("README.txt"));
        }
    }

    @Test
    public void inTheBackgroundTheServiceNotifiesTheProgressUntilDone() {
        NumberProgressBar bar = startUpdate();
        // Waiting for a value strictly between 0 and 100 moves the download to the background
        // midway.
        TestSupport.waitUntil(() -> bar.getProgress() > 0 && bar.getProgress() < 100);
        int progress = bar.getProgress();
        Dialog progressDialog = showing(R.id.btn_houtai);
        // btn_houtai closes the progress dialog and starts DownloadService; the test builds the
        // service from that Intent itself.
        progressDialog.findViewById(R.id.btn_houtai).performClick();
        assertFalse(progressDialog.isShowing());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());

        // Only create is run, and that already posts the notification.
        DownloadService service = Robolectric.buildService(DownloadService.class, started).create().get();
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                service.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification shown = notifications.getNotification(0);
        // The notification's RemoteViews are inflated into a throwaway parent to read its text,
        // which shows the percentage the bar had.
        TextView text = shown.contentView.apply(service, new FrameLayout(service)).findViewById(R.id.n_text);
        assertEquals("已下载：" + progress + "% ", text.getText().toString());

        // Once the download completes, the service stops itself and cancels notification 0, while
        // the dialog's bar reaches 100.
        TestSupport.waitUntil(() -> shadowOf(service).isStoppedBySelf());
        assertNull(notifications.getNotification(0));
        assertEquals(100, bar.getProgress());
    }

    @Test
    public void aFailedDownloadToastsAndTheServiceStops() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        startUpdate();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("网络连接失败，请检查网络设置"));
        // Even after the failure, btn_houtai still starts the service, which stops itself on
        // creation without posting any notification.
        showing(R.id.btn_houtai).findViewById(R.id.btn_houtai).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        DownloadService service = Robolectric.buildService(DownloadService.class, started).create().get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0));
    }

    @Test
    public void anErrorStatusForTheApkIsAFailureAndStartsNoInstall() {
        // The APK path answers with an error status, which the app treats as the same network
        // failure.
        StubServer.fail("/apk/marrysecretary-1.1.apk");
        startUpdate();
        TestSupport.toasted("网络连接失败，请检查网络设置");

        // Resetting the static progress to 0 lets the wait below see the service set it to -1 on
        // failure; startCommand gets flags 0 and start id 1.
        XiaZaiService.progress = 0;
        Robolectric.buildService(XiaZaiService.class).create().startCommand(0, 1);
        TestSupport.waitUntil(() -> XiaZaiService.progress == -1);
        // A failed download starts no install.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
