/*
 * Stand-in for the AMap location SDK's LocationManagerProxy. There is no positioning: a request is
 * answered with the city given by the system property "amap.city" (default "北京市"; AMap city names
 * end in 市, which the app strips). The answer is
 * an AMapLocation with error code 0, delivered once on the main looper (posted, so it comes after the
 * requesting code has returned). The city does not move, so no further updates follow, whatever the
 * interval and distance asked for. An empty "amap.city" means no fix: error code 1 and an empty city.
 *   getInstance(Context)                       a new proxy
 *   setGpsEnable(boolean)                      whether GPS may be used too (kept; no effect here)
 *   requestLocationData(provider, ms, meters, listener)  request updates (a listener asking again is re-armed)
 *   removeUpdates(listener)                    remove that listener's pending update
 *   destroy()                                  drop all pending updates, ignore later requests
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
    private final HashMap<AMapLocationListener, Runnable> pending = new HashMap<AMapLocationListener, Runnable>();
    private boolean gpsEnabled = true;
    private boolean destroyed;

    /**
     * The context is ignored here, while the AMap proxy uses it to reach the device's location
     * services.
     */
    private LocationManagerProxy(Context context) {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void setGpsEnable(boolean gpsEnabled) {
        this.gpsEnabled = gpsEnabled;
    }

    /**
     * minTime and minDistance are ignored here; in the AMap SDK a minTime of -1 asks for a single
     * fix and other values for repeated ones.
     */
    public void requestLocationData(String provider, long minTime, float minDistance,
            AMapLocationListener listener) {
        request(provider, listener);
    }

    public void removeUpdates(AMapLocationListener listener) {
        remove(listener);
    }

    public void destroy() {
        for (Runnable delivery : pending.values()) {
            handler.removeCallbacks(delivery);
        }
        pending.clear();
        destroyed = true;
    }

    private void request(final String provider, final AMapLocationListener listener) {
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
                listener.onLocationChanged(location);
            }
        };
        pending.put(listener, delivery);
        handler.post(delivery);
    }

    private void remove(AMapLocationListener listener) {
        Runnable delivery = pending.remove(listener);
        if (delivery != null) {
            handler.removeCallbacks(delivery);
        }
    }
}
