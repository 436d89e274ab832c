/*
 * Draws a window's decor view into a bitmap and inserts it into the system image gallery,
 * reporting success as a boolean.
 */
package com.rensavex.core.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

/**
 * 截屏工具
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /**
     * 把窗口内容截图保存到系统相册
     *
     * @return 保存成功返回 true
     */
    public static boolean captureScreen(Activity activity, Window window) {
        if (activity == null || window == null) {
            return false;
        }
        try {
            View view = window.getDecorView();
            // Before layout the view measures 0 by 0, and createBitmap would throw on a zero size.
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                return false;
            }
            // ARGB_8888 uses 4 bytes per pixel, so 1080 by 1920 is about 8.3 MB.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            String title = "capture_" + System.currentTimeMillis();
            // insertImage gives the new image's URI string, or null on failure.
            return MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, title, title) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
