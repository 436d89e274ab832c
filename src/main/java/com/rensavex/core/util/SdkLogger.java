package com.rensavex.core.util;

import android.util.Log;

import java.util.Locale;

/**
 * 日志工具：调试开关由初始化返回的 logflag 控制，警告和错误始终输出
 */
public final class SdkLogger {

    public static final String TAG = "RensaVex";

    /**
     * Debug output is on until setLogFlag turns it off; warn and error ignore this flag.
     */
    private static boolean logFlag = true;

    private SdkLogger() {
    }

    public static String makeTag(String name) {
        return TAG + "_" + name;
    }

    public static void setLogFlag(boolean flag) {
        logFlag = flag;
    }

    public static boolean isDebugEnabled() {
        return logFlag;
    }

    public static void verbose(String tag, String format, Object... args) {
        if (logFlag) {
            Log.v(tag, format(format, args));
        }
    }

    public static void debug(String tag, String format, Object... args) {
        if (logFlag) {
            Log.d(tag, format(format, args));
        }
    }

    public static void info(String tag, String format, Object... args) {
        if (logFlag) {
            Log.i(tag, format(format, args));
        }
    }

    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    private static String format(String format, Object... args) {
        // Without arguments the text is logged unformatted, so a literal such as "100%" is not
        // parsed; a null format logs "null".
        if (format == null || args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            // Locale.US keeps digits and separators the same whatever the device language.
            return String.format(Locale.US, format, args);
        } catch (Exception e) {
            // A format mismatch logs the raw format plus the arguments: "code=%d" with "x" gives
            // "code=%d x".
            StringBuilder sb = new StringBuilder(format);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }
}
