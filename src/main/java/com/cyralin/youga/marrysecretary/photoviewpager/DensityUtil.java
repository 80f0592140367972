/*
 * Converts a dip count to pixels using the resources' display metrics, and the int cast drops any
 * fraction.
 */
package com.cyralin.youga.marrysecretary.photoviewpager;

import android.content.res.Resources;
import android.util.TypedValue;

public class DensityUtil {
    public static int dipToPx(Resources res, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, res.getDisplayMetrics());
    }
}
