/*
 * Converts dp to pixels using the display density, adding 0.5 before truncation; 2 dp at density
 * 2.75 gives 6.
 */
package me.nereo.multi_image_selector.utils;

import android.content.Context;

public class DensityUtil {

    /** dp to px, rounded. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
