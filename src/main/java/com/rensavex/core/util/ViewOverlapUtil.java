/*
 * Compares the on-screen bounding rectangles of two views; a null view counts as not overlapping.
 */
package com.rensavex.core.util;

import android.graphics.Rect;
import android.view.View;

/**
 * 判断两个视图在屏幕上的区域是否相交
 */
public final class ViewOverlapUtil {

    private ViewOverlapUtil() {
    }

    public static boolean isOverlapping(View first, View second) {
        if (first == null || second == null) {
            return false;
        }
        int[] loc1 = new int[2];
        int[] loc2 = new int[2];
        first.getLocationOnScreen(loc1);
        second.getLocationOnScreen(loc2);
        Rect r1 = new Rect(loc1[0], loc1[1], loc1[0] + first.getWidth(), loc1[1] + first.getHeight());
        Rect r2 = new Rect(loc2[0], loc2[1], loc2[0] + second.getWidth(), loc2[1] + second.getHeight());
        // intersects needs a shared interior, so views that only touch are apart; for example, x
        // 0–100 and x 100–200 give false.
        return Rect.intersects(r1, r2);
    }
}
