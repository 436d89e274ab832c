/*
 * Static helpers that query this app and other packages, install or download APKs, and check
 * thread, orientation and process state. Package lookups go through getPackageInfo, which
 * isAppInstalled builds on. getApkInfo reads an APK file without installing it and wraps the
 * result in AppInfo. installApk hands the file to the system installer and startDownload hands a
 * URL to the system DownloadManager; neither waits for the outcome.
 */
package com.rensavex.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import com.rensavex.core.provider.MYFileProvider;

import java.io.File;

/**
 * 应用与安装包相关工具
 */
public final class AppUtil {

    private AppUtil() {
    }

    public static String getAppName(Context context) {
        try {
            // loadLabel returns the manifest label, or the package name when there is none; any
            // failure gives an empty string.
            return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            // Picks the entry whose pid equals this process; an empty string comes back when the
            // list is missing or lacks this pid.
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // Flags 0 request basic info only; a package that isn't installed raises
            // NameNotFoundException, which becomes null.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /**
     * 读取 APK 文件的包信息，无法解析时返回 null
     */
    public static AppInfo getApkInfo(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info == null) {
            return null;
        }
        // The result carries only the package name and the int versionCode.
        return new AppInfo(info.packageName, info.versionCode);
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = MYFileProvider.getUri(context, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 交给系统下载管理器下载，完成后在通知栏提示
     */
    public static void startDownload(Context context, String url) {
        android.app.DownloadManager dm = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Uri.parse(url).getLastPathSegment());
        dm.enqueue(request);
    }

    public static boolean isMainThread() {
        // True only when the calling thread's Looper is the main one; a thread without a Looper
        // gets null and therefore false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void killProcess(Context context) {
        // Ends this process at once, so nothing after the call runs.
        Process.killProcess(Process.myPid());
    }

    /**
     * Immutable pair of package name and versionCode, built by getApkInfo.
     */
    public static class AppInfo {
        private final String packageName;
        private final int versionCode;

        public AppInfo(String packageName, int versionCode) {
            this.packageName = packageName;
            this.versionCode = versionCode;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        @Override
        public String toString() {
            return "AppInfo{packageName='" + packageName + "', versionCode=" + versionCode + "}";
        }
    }
}
