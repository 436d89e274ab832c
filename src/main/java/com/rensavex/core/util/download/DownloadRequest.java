/*
 * Carries what one download needs: the URL, which also keys the task in DownloadManager, the
 * folder to save into, the listener, and the milliseconds between progress callbacks.
 */
package com.rensavex.core.util.download;

import java.io.File;

public class DownloadRequest {

	/** 默认刷新时间间隔 **/
	private static final long DEFAULT_REFRESH_INTERVAL = 500;

	/** 下载链接 Url **/
	public String url;
	/** 文件保存文件夹目录 **/
	public File saveDirectory;
	/** 刷新时间间隔 **/
	public long refreshInterval;
	/** 下载监听 **/
	public DownloadListener listener;

	public DownloadRequest(String url, File saveDirectory,
			DownloadListener listener) {
		super();
		this.url = url;
		this.saveDirectory = saveDirectory;
		this.listener = listener;
		refreshInterval = DEFAULT_REFRESH_INTERVAL;
	}

	public DownloadRequest(String url, File saveDirectory,
			long refreshInterval, DownloadListener listener) {
		super();
		this.url = url;
		this.saveDirectory = saveDirectory;
		// A zero or negative interval falls back to 500 milliseconds.
		this.refreshInterval = refreshInterval > 0 ? refreshInterval
				: DEFAULT_REFRESH_INTERVAL;
		this.listener = listener;
	}
}
