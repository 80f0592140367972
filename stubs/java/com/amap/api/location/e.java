/*
 * Stand-in for the AMap location SDK's location listener under its obfuscated name e: gets each
 * AMapLocation through a(AMapLocation); it is also a plain android LocationListener. Used with f.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface e extends LocationListener {
    void a(AMapLocation location);
}
