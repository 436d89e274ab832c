/*
 * Reports a download's start and finish, plus two kinds of failure, each with its DownloadInfo.
 */
package cn.mibetia.supersdk.util.download;

/**
 * 下载状态回调
 */
public interface DownloadListener {

    void onStart(DownloadInfo info);

    void onError(DownloadInfo info, String message);

    void onFinish(DownloadInfo info);

    void onFail(DownloadInfo info, String message);
}
