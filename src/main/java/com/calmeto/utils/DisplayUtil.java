/*
 * Converts dp to whole pixels with the display density, rounding to nearest: 10.3 dp at density
 * 1.5 gives 15.45, so 15.
 */
package com.calmeto.utils;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
