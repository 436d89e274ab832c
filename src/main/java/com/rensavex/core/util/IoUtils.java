/*
 * Closes each non-null argument in turn and ignores every exception, so one failed close never
 * stops the rest.
 */
package com.rensavex.core.util;

import java.io.Closeable;

/**
 * 流关闭工具
 */
public final class IoUtils {

    private IoUtils() {
    }

    public static void closeQuietly(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
