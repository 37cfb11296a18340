/*
 * Converts dp sizes to whole device pixels.
 */
package com.dalrotia.muc.scan.internal.utils;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dpToPixel(Context context, float dp) {
        // Rounds to the nearest pixel, so 10.5 dp at density 1.5 (15.75 px) gives 16.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
