/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent: nothing is sent anywhere. It keeps, in memory,
 * how often each page was started, how many sessions there were and how many activity resumes, and logs
 * each event at debug level under the tag "MobclickAgent".
 * A session: a resume that comes more than setSessionContinueMillis (default 30 s) after the last pause
 * starts a new one; a quicker resume continues the old one.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private static long sessionContinueMillis = 30000L;
    private static boolean activityDurationTrack = true;
    private static long lastPauseTime = -1L;
    private static int sessionCount;
    private static int resumeCount;
    private static final Map<String, Integer> pageStarts = new HashMap<String, Integer>();
    private static final Map<String, Long> openPages = new HashMap<String, Long>();

    private MobclickAgent() {
    }

    /** Whether each activity is tracked as a page of its own; false when the app reports pages by hand. */
    public static synchronized void openActivityDurationTrack(boolean track) {
        activityDurationTrack = track;
        Log.d(TAG, "openActivityDurationTrack " + track);
    }

    /** A resume within this many ms after the last pause continues the current session. */
    public static synchronized void setSessionContinueMillis(long millis) {
        sessionContinueMillis = millis;
        Log.d(TAG, "setSessionContinueMillis " + millis);
    }

    public static synchronized void onResume(Context context) {
        long now = System.currentTimeMillis();
        if (lastPauseTime < 0 || now - lastPauseTime > sessionContinueMillis) {
            sessionCount++;
            Log.d(TAG, "new session #" + sessionCount);
        }
        resumeCount++;
        String name = context == null ? "null" : context.getClass().getSimpleName();
        if (activityDurationTrack) {
            onPageStart(name);
        }
        Log.d(TAG, "onResume " + name + " (resumes " + resumeCount + ")");
    }

    public static synchronized void onPause(Context context) {
        lastPauseTime = System.currentTimeMillis();
        String name = context == null ? "null" : context.getClass().getSimpleName();
        if (activityDurationTrack) {
            onPageEnd(name);
        }
        Log.d(TAG, "onPause " + name);
    }

    public static synchronized void onPageStart(String page) {
        Integer count = pageStarts.get(page);
        pageStarts.put(page, count == null ? 1 : count + 1);
        openPages.put(page, System.currentTimeMillis());
        Log.d(TAG, "onPageStart " + page + " (" + pageStarts.get(page) + ")");
    }

    public static synchronized void onPageEnd(String page) {
        Long start = openPages.remove(page);
        Log.d(TAG, "onPageEnd " + page + (start == null ? " (not started)"
                : " after " + (System.currentTimeMillis() - start) + " ms"));
    }
}
