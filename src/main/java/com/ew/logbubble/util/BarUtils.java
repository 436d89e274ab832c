/*
 * Reads the heights of the status bar and the navigation bar, in pixels, from the platform's own
 * dimension resources.
 */
package com.ew.logbubble.util;

import android.content.Context;
import android.content.res.Resources;

public class BarUtils {

    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    // 读取系统dimen(px), 没有则为0
    private static int getSystemDimen(Context context, String name) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the system has no such dimen, so the method returns 0
        // instead of throwing a resource lookup error.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
