/*
 * Checks whether WRITE_EXTERNAL_STORAGE is granted. checkCallingOrSelfPermission counts this
 * process as well as an IPC caller.
 */
package com.ew.logbubble.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class StorageUtils {

    /**
     * 是否有外部存储写权限
     */
    public static boolean hasStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
