/*
 * Stand-in for the AMap location SDK's AMapLocation: a Location that also knows its city.
 * getAMapException() is the error (its getErrorCode(), 0 = ok), getCity() the city name (e.g. "北京市").
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final AMapLocException error;
    private final String city;

    /**
     * Only the city and an error code are kept here; AMap's class also carries the province,
     * district, street and address.
     */
    public AMapLocation(String provider, String city, int errorCode) {
        super(provider);
        this.city = city;
        this.error = new AMapLocException(errorCode);
    }

    public AMapLocException getAMapException() {
        return error;
    }

    public String getCity() {
        return city;
    }
}
