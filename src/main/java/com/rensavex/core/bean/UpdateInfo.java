package com.rensavex.core.bean;

import android.text.TextUtils;

import com.rensavex.core.util.SdkLogger;

import org.json.JSONObject;

/**
 * 已下载的更新包：版本号与文件路径，以 JSON 保存
 */
public class UpdateInfo {
    public static final String TAG = SdkLogger.makeTag("UpdateInfo");

    private final int versionCode;
    private final String apkPath;

    public UpdateInfo(int versionCode, String apkPath) {
        this.versionCode = versionCode;
        this.apkPath = apkPath;
    }

    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("versionCode", versionCode);
            json.put("apkPath", apkPath);
            return json.toString();
        } catch (Exception e) {
            // Returns an empty string on failure. fromJson turns that back into null.
            return "";
        }
    }

    /**
     * Empty or unparseable input gives null. Missing keys give versionCode 0 and apkPath "".
     */
    public static UpdateInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            return new UpdateInfo(object.optInt("versionCode"), object.optString("apkPath"));
        } catch (Exception e) {
            return null;
        }
    }
}
