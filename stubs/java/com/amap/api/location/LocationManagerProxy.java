/*
 * Stand-in for the AMap location SDK's LocationManagerProxy (readable name; f is the same under its
 * obfuscated name). There is no positioning: a request is answered with the city given by the system
 * property "amap.city" (default "北京市"; AMap city names end in 市, which the app strips). The answer is
 * an AMapLocation with error code 0, delivered once on the main looper (posted, so it comes after the
 * requesting code has returned). The city does not move, so no further updates follow, whatever the
 * interval and distance asked for. An empty "amap.city" means no fix: error code 1 and an empty city.
 *   getInstance(Context)                       a new proxy
 *   a(boolean)                                 whether GPS may be used too (kept; no effect here)
 *   a(provider, ms, meters, listener)          request updates (a listener asking again is re-armed)
 *   a(listener)                                remove that listener's pending update
 *   a()                                        destroy: drop all pending updates, ignore later requests
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public class LocationManagerProxy {
    private static final String TAG = "AMapLocation";
    static final int ERROR_NO_FIX = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<Object, Runnable> pending = new HashMap<Object, Runnable>();
    private boolean gpsEnabled = true;
    private boolean destroyed;

    protected LocationManagerProxy(Context context) {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void a(boolean gpsEnabled) {
        this.gpsEnabled = gpsEnabled;
    }

    public void a(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        request(provider, listener);
    }

    public void a(AMapLocationListener listener) {
        remove(listener);
    }

    public void a() {
        for (Runnable delivery : pending.values()) {
            handler.removeCallbacks(delivery);
        }
        pending.clear();
        destroyed = true;
    }

    void request(final String provider, final Object listener) {
        if (destroyed) {
            Log.w(TAG, "request after destroy ignored");
            return;
        }
        remove(listener);
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                pending.remove(listener);
                String city = System.getProperty("amap.city", "北京市");
                AMapLocation location = new AMapLocation(provider, city,
                        city.length() == 0 ? ERROR_NO_FIX : 0);
                Log.d(TAG, "location (" + provider + ", gps " + gpsEnabled + "): " + city);
                if (listener instanceof e) {
                    ((e) listener).a(location);
                } else {
                    ((AMapLocationListener) listener).onLocationChanged(location);
                }
            }
        };
        pending.put(listener, delivery);
        handler.post(delivery);
    }

    void remove(Object listener) {
        Runnable delivery = pending.remove(listener);
        if (delivery != null) {
            handler.removeCallbacks(delivery);
        }
    }
}
