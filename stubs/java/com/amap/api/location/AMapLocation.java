/*
 * Stand-in for the AMap location SDK's AMapLocation: a Location that also knows its city.
 * a() is the error (its a() the code, 0 = ok), c() the city name (e.g. "北京市").
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final AMapLocException error;
    private final String city;

    public AMapLocation(String provider, String city, int errorCode) {
        super(provider);
        this.city = city;
        this.error = new AMapLocException(errorCode);
    }

    public AMapLocException a() {
        return error;
    }

    public String c() {
        return city;
    }
}
