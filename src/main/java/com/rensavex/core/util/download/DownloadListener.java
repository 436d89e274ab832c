package com.rensavex.core.util.download;

/**
 * DownloadTask posts these on the main thread. For end events it first removes the task from
 * DownloadManager.
 */
public interface DownloadListener {

	/**
	 * 下载中
	 * 
	 * @param downloadInfo
	 *            下载信息
	 */
	void onDownloading(DownloadInfo downloadInfo);

	/**
	 * 取消
	 * 
	 * @param downloadInfo
	 *            下载信息
	 * @param msg
	 *            取消原因
	 */
	void onCancel(DownloadInfo downloadInfo, String msg);

	/**
	 * 下载完成
	 * 
	 * @param downloadInfo
	 *            下载信息
	 */
	void onComplete(DownloadInfo downloadInfo);

	/**
	 * 中断
	 *
	 * @param downloadInfo
	 *            当下载信息无法创建的时候，为空
	 * @param msg
	 *            中断原因
	 */
	void onInterrupt(DownloadInfo downloadInfo, String msg);
}
