/*
 * Stand-in for the AMap location SDK's location manager proxy under its obfuscated name f, for listeners
 * of type e: f.a(Context) makes one, a(provider, ms, meters, e) requests, a(e...) removes. Everything else
 * (a(boolean), a() = destroy, what is delivered and when) is LocationManagerProxy's.
 */
package com.amap.api.location;

import android.content.Context;

public class f extends LocationManagerProxy {

    protected f(Context context) {
        super(context);
    }

    public static f a(Context context) {
        return new f(context);
    }

    public void a(String provider, long minTime, float minDistance, e listener) {
        request(provider, listener);
    }

    /**
     * Removes the listeners' pending updates. Varargs so that f.a(x) for an x that is both a Context
     * and an e (an activity listening itself) still means the factory.
     */
    public void a(e... listeners) {
        for (e listener : listeners) {
            remove(listener);
        }
    }
}
