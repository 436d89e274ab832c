/*
 * Converts between dp and px using the display density.
 */
package com.ew.logbubble.util;

import android.content.Context;

public class DensityUtils {

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.75, 10dp gives
        // 27.5 + 0.5 = 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * px转dp
     */
    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 把px尺寸换算成dp尺寸(给以dp为单位的字号使用)
     */
    public static float convertSize(Context context, int size) {
        // No rounding here: 28px at density 2.75 gives about 10.18.
        return size / context.getResources().getDisplayMetrics().density;
    }
}
