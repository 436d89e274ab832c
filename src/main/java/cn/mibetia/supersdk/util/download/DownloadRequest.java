/*
 * Bundles the URL to fetch, the target file and the listener for one download that DownloadManager
 * enqueues under that URL.
 */
package cn.mibetia.supersdk.util.download;

import java.io.File;

public class DownloadRequest {
    public String url;                      // 网络路径
    public File file;                    // 本地路径
    public DownloadListener callback;

    public DownloadRequest(String url, File file, DownloadListener callback) {
        this.url = url;
        this.file = file;
        this.callback = callback;
    }
}
