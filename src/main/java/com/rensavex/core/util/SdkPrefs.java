/*
 * Reads application meta-data from the manifest by key, querying PackageManager again on every
 * call. The raw Bundle value is converted to a string, boolean or int, with a fallback when the
 * key or the meta-data is absent.
 */
package com.rensavex.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取 AndroidManifest.xml 中 application 下的 meta-data 配置
 */
public final class SdkPrefs {

    private SdkPrefs() {
    }

    private static Object getValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getString(Context context, String key) {
        Object value = getValue(context, key);
        // Non-string values become their text, so Integer 123 gives "123"; absent keys give an
        // empty string.
        return value == null ? "" : String.valueOf(value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        Object value = getValue(context, key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Other types are read through their text, so the string "true" in any letter case gives
        // true and anything else gives false.
        return value == null ? defValue : Boolean.parseBoolean(String.valueOf(value));
    }

    public static int getInt(Context context, String key, int defValue) {
        Object value = getValue(context, key);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        try {
            // A Float such as 1.5 fails parseInt and yields defValue.
            return value == null ? defValue : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
