package com.cyralin.youga.marrysecretary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric as the Android host would. It starts the server stand-in, launches
 * GateActivity, runs the main looper (so delayed launches happen), builds each activity that the app starts, saves a
 * PNG of each screen under target/screens/ and prints the text it shows. Not part of the test run (see README).
 * The person's part is given with -Dsteps: taps and typing on the current screen, in order, separated by ';':
 * {@code click:VIEW_ID} or {@code type:VIEW_ID=TEXT}.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    private int shot;
    private Activity current;

    @Test
    public void start() throws Exception {
        StubServer.start();
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        show(Robolectric.buildActivity(GateActivity.class).setup().get());
        String[] steps = System.getProperty("steps", "").split(";");
        for (String step : steps) {
            if (!step.trim().isEmpty()) {
                perform(step.trim());
                show(current);
            }
        }
    }

    /** Shows the screen, then follows every activity that the app starts from there. */
    private void show(Activity activity) throws Exception {
        current = activity;
        while (true) {
            settle();
            report(current);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                return;
            }
            Class<? extends Activity> target = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            current = Robolectric.buildActivity(target, next).setup().get();
        }
    }

    private void perform(String step) {
        String kind = step.substring(0, step.indexOf(':'));
        String rest = step.substring(step.indexOf(':') + 1);
        String name = rest.contains("=") ? rest.substring(0, rest.indexOf('=')) : rest;
        int id = current.getResources().getIdentifier(name, "id", current.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (view == null) {
            view = current.findViewById(id);
        }
        System.out.println("> " + step);
        if (kind.equals("type")) {
            ((EditText) view).setText(rest.substring(rest.indexOf('=') + 1));
        } else {
            view.performClick();
        }
    }

    /** Lets background requests and delayed posts finish. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    private void report(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
        }
        String name = activity.getClass().getSimpleName();
        System.out.println("=== screen " + (++shot) + ": " + name + (root != activity.getWindow().getDecorView() ? " (dialog)" : ""));
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        if (root != activity.getWindow().getDecorView()) {
            collect(root, text);
        }
        System.out.print(text);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        View view = activity.getWindow().getDecorView();
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            if (root != view) {
                root.draw(new Canvas(bitmap));
            }
            File file = new File(dir, String.format("%02d-%s.png", shot, name));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  saved " + file);
        }
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append("  ").append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
