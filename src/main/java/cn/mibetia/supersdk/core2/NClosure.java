package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.util.download.DownloadManager;

import com.bangcle.andJni.JniLib1589366039;

import java.io.File;

class NClosure implements DownloadManager.DownloadCallback {
    final UpdateManager updateManager;
    final String path;
    final int code;
    final boolean force;

    NClosure(UpdateManager updateManager, String path, int code, boolean force) {
        this.updateManager = updateManager;
        this.path = path;
        this.code = code;
        this.force = force;
    }

    @Override
    public void onResult(boolean success, File file, long remaining) {
        JniLib1589366039.cV(new Object[]{this, success, file, remaining, 1051});
    }
}
