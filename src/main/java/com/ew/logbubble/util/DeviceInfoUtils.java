/*
 * Gathers device and app identifiers: Android ID, telephony IDs, Wi-Fi MAC, app version, OS
 * version and model. The telephony and Wi-Fi reads catch any exception and return an empty string.
 * The version lookups fall back to 0 or "" when package info cannot be read.
 */
package com.ew.logbubble.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceInfoUtils {

    /**
     * 设备码(ANDROID_ID)
     */
    public static String getDeviceId(Context context) {
        // Reads the Secure.ANDROID_ID setting directly, with no exception handling.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // 以下需要READ_PHONE_STATE权限, 没有权限或系统不允许时返回空字符串
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // From API 26 (O) getImei is used, and older versions use getDeviceId. A null from the
            // system is returned unchanged.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSubscriberId();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMeid(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Below API 26 the system is not queried and "" is returned.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getMeid() : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            // The Wi-Fi service is obtained from the application context.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifiManager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 stands for unknown when getPackageInfo failed.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getOsVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getOsVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 requests only basic package info, which is enough for versionCode and
            // versionName. Any failure yields null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
