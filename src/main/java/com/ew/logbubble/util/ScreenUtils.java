/*
 * Returns the physical display size in pixels through the window service. The width and height
 * helpers each query it again on every call.
 */
package com.ew.logbubble.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * 获取屏幕真实尺寸(px), 可使用Application上下文
     */
    public static Point getScreenSize(Context context) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealSize includes the system bar areas, unlike getSize.
        windowManager.getDefaultDisplay().getRealSize(point);
        return point;
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context).x;
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context).y;
    }
}
