/*
 * Stand-in for React Native's com.facebook.react.uimanager.PixelUtil: converts JavaScript's density
 * independent units to pixels with the screen's metrics.
 */
package com.facebook.react.uimanager;

import android.content.res.Resources;
import android.util.TypedValue;

public class PixelUtil {
    public static float toPixelFromDIP(double value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) value,
                Resources.getSystem().getDisplayMetrics());
    }
}
