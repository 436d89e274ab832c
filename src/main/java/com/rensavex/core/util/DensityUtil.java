/*
 * Multiplies a size by the system font scale; for example, 14 at scale 1.15 gives 16.1.
 */
package com.rensavex.core.util;

import android.content.Context;

/**
 * 字号换算：按系统字体缩放把 sp 字号换成 dip
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static float toDip(Context context, int size) {
        return size * context.getResources().getConfiguration().fontScale;
    }
}
