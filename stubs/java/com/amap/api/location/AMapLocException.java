/*
 * Stand-in for the AMap location SDK's error carried by an AMapLocation (the app reaches it only as
 * AMapLocation.getAMapException()). getErrorCode() is the error code: 0 = a fix, anything else = none.
 */
package com.amap.api.location;

public class AMapLocException {
    private final int errorCode;

    public AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
