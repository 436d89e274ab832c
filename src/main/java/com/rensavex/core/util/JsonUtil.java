/*
 * Reads typed values from a possibly null JSONObject, returning a default instead of throwing when
 * the object or the key is missing.
 */
package com.rensavex.core.util;

import org.json.JSONObject;

import java.util.Map;

/**
 * JSON 读取工具：缺少的字段返回默认值
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    public static String getString(JSONObject json, String key) {
        return getString(json, key, "");
    }

    public static String getString(JSONObject json, String key, String defValue) {
        // The isNull check makes an explicit JSON null return defValue rather than the text "null"
        // that optString would give.
        if (json == null || !json.has(key) || json.isNull(key)) {
            return defValue;
        }
        return json.optString(key, defValue);
    }

    public static int getInt(JSONObject json, String key) {
        return getInt(json, key, 0);
    }

    public static int getInt(JSONObject json, String key, int defValue) {
        if (json == null) {
            return defValue;
        }
        // optInt also converts numeric strings, for example "12" to 12, and returns defValue for
        // values it cannot convert.
        return json.optInt(key, defValue);
    }

    public static long getLong(JSONObject json, String key) {
        if (json == null) {
            return 0L;
        }
        return json.optLong(key, 0L);
    }

    public static float getFloat(JSONObject json, String key) {
        if (json == null) {
            return 0f;
        }
        return (float) json.optDouble(key, 0d);
    }

    public static String toJson(Map<String, String> map) {
        return new JSONObject(map).toString();
    }
}
