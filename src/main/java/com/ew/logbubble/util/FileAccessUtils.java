/*
 * Reports whether shared external files are usable: storage must be mounted read-write and the
 * write permission must be granted.
 */
package com.ew.logbubble.util;

import android.content.Context;
import android.os.Environment;

public class FileAccessUtils {

    /**
     * 外部存储已挂载并且有读写权限时才能访问共享目录的文件
     */
    public static boolean canAccessFiles(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && StorageUtils.hasStoragePermission(context);
    }
}
