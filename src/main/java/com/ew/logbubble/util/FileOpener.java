/*
 * Opens a system chooser so the user can pick an app to view a fixed folder on external storage,
 * only when a specific platform class can be loaded. openFileChooser runs the flow: it checks file
 * access, gets the folder path and a FileProvider authority from createFileInfo, picks a content
 * or file URI by API level, and starts a VIEW chooser.
 */
package com.ew.logbubble.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;

public class FileOpener {

    public static FileInfo createFileInfo(Context context) {
        FileInfo fileInfo;
        boolean platformInstalled = isYtPlatformInstalled();
        // The path and authority are built only when the class lookup succeeds; otherwise callers
        // get null and must stop.
        if (platformInstalled) {
            fileInfo = new FileInfo(Environment.getExternalStorageDirectory().getAbsolutePath() + "/changwan", context.getPackageName() + ".yt.fileprovider");
        } else {
            return null;
        }
        return fileInfo;
    }

    public static boolean isYtPlatformInstalled() {
        // Loading the class by name tests whether it is present at runtime; any Exception, such as
        // ClassNotFoundException, yields false.
        try {
            Class.forName("com.youtuan.platform.open.YTPlatform");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void openFileChooser(Context context) {
        if (!FileAccessUtils.canAccessFiles(context)) {
            return;
        }
        FileInfo fileInfo = createFileInfo(context);
        if (fileInfo == null) {
            return;
        }
        String filePath = fileInfo.path;
        String authority = fileInfo.authority;

        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File fileToOpen = new File(filePath);
        if (!fileToOpen.exists()) {
            return;
        }

        Uri parse;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (TextUtils.isEmpty(authority)) {
                return;
            } else {
                parse = FileProvider.getUriForFile(context, authority, fileToOpen);
            }
        } else {
            parse = Uri.fromFile(fileToOpen);
        }

        Intent openIntent = new Intent(Intent.ACTION_VIEW);
        openIntent.addCategory(Intent.CATEGORY_DEFAULT);
        openIntent.setData(parse);
        openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        final Intent chooserIntent = Intent.createChooser(openIntent, "选择文件管理工具");
        // NEW_TASK lets the chooser start from a non-Activity context; a failed start is only
        // logged.
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class FileInfo {
        public FileInfo(String path, String authority) {
            this.path = path;
            this.authority = authority;
        }

        public String path;
        public String authority;
    }
}
