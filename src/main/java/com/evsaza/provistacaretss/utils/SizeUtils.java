/*
 * Converts dp values to pixels with the display density, rounding to the nearest whole pixel.
 */
package com.evsaza.provistacaretss.utils;

import android.content.Context;

/**
 * Unit conversion.
 */
public class SizeUtils {

    /**
     * dp to pixels, rounded.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 10 dp at density 1.5 gives 15.5, which becomes 15; at
        // density 2.75 it gives 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
