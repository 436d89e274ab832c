/*
 * Thin wrapper over android.util.Log that adds a tag prefix and tolerant message formatting.
 */
package cn.mibetia.supersdk.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {

    private static final String PREFIX = "SuperSDK_";

    /**
     * For example, "Pay" gives the tag "SuperSDK_Pay".
     */
    public static String makeLogTag(String name) {
        return PREFIX + name;
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    /**
     * With no arguments the text is returned as it is, so a % in it is never parsed. A pattern
     * that String.format rejects, such as "50%" with one argument, falls back to the raw text.
     */
    private static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            return String.format(format, args);
        } catch (Exception e) {
            return format;
        }
    }
}
