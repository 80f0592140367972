/*
 * Stand-in for the AMap location SDK's AMapLocationListener (readable name): gets each AMapLocation
 * through onLocationChanged(AMapLocation); it is also a plain android LocationListener.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
