/*
 * Toggles the window's fullscreen flag to show or hide the status bar, and sets immersive system
 * UI flags on the decor view.
 */
package com.rensavex.core.util;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 窗口状态栏与沉浸式设置
 */
public final class WindowUtil {

    private WindowUtil() {
    }

    public static void showStatusBar(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideStatusBar(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 沉浸式：隐藏状态栏和导航栏
     */
    public static void setupWindow(Window window) {
        if (window == null) {
            return;
        }
        // Replaces the whole visibility flag set; with IMMERSIVE_STICKY, a swipe shows the bars
        // briefly and they then hide again.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
