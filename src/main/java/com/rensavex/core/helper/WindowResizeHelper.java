/*
 * Resizes an activity's content view to the visible part of its window whenever a global layout
 * pass changes that visible height. A large loss of height is treated as the soft keyboard
 * covering the screen. attach builds an instance whose only lasting reference is the layout
 * listener it registers. That instance can also hide the status bar while the keyboard is up and
 * show it again afterwards.
 */
package com.rensavex.core.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.rensavex.core.util.WindowUtil;

public class WindowResizeHelper {
    private static final boolean ENABLED = false;
    private int lastVisibleHeight;
    private FrameLayout content;
    private View contentChild;
    private FrameLayout.LayoutParams contentParams;
    private boolean adjustFullscreen;

    private WindowResizeHelper(final Activity activity, boolean fullscreen) {
        this.adjustFullscreen = fullscreen;
        content = (FrameLayout) activity.findViewById(android.R.id.content);
        // Works on the first child of the content frame, so the activity's content view must be
        // set before attach.
        contentChild = content.getChildAt(0);
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onLayoutChanged(activity);
            }
        });

        contentParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
    }

    public static void attach(Activity activity) {
        attach(activity, true);
    }

    public static void attach(Activity activity, boolean adjustFullscreen) {
        new WindowResizeHelper(activity, adjustFullscreen);
    }

    private void onLayoutChanged(Activity activity) {
        int h = getVisibleHeight();
        // lastVisibleHeight starts at 0, so the first layout pass is always handled.
        if (h == lastVisibleHeight) {
            return;
        }
        // 整体高度
        int totalHeight = contentChild.getRootView().getHeight();

        // 被遮挡的高度超过整体的四分之一时，视为软键盘已弹出
        int hiddenHeight = totalHeight - h;
        // Example: a total of 2000 and a visible height of 1200 give hidden 800, above 500, so the
        // height becomes 1200. A visible 1950 gives hidden 50, so the full 2000 is restored.
        if (hiddenHeight > totalHeight / 4) {
            contentParams.height = totalHeight - hiddenHeight;
            if (adjustFullscreen) {
                hideStatusBar(activity);
            }
        } else {
            contentParams.height = totalHeight;
            if (adjustFullscreen) {
                showStatusBar(activity);
            }
        }
        // 重新调整
        contentChild.requestLayout();
        lastVisibleHeight = h;
    }

    private int getVisibleHeight() {
        //获取屏幕的可视区域
        Rect r = new Rect();
        contentChild.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    private void showStatusBar(Activity activity) {
        WindowUtil.showStatusBar(activity.getWindow());
    }

    private void hideStatusBar(Activity activity) {
        WindowUtil.hideStatusBar(activity.getWindow());
    }
}
