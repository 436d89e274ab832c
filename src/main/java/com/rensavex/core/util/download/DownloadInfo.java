/*
 * Holds the state of one download: the source URL, the local folder and file name, the bytes
 * written so far and the total size. A task fills it in through the setters while it downloads,
 * and listeners read the progress and the local file from it.
 */
package com.rensavex.core.util.download;

import java.io.File;
import java.util.Locale;

/**
 * 保存了一个下载任务的所有信息
 * 
 */
public class DownloadInfo {

	/** 本地文件名 **/
	private String fileName;
	/** 本地文件所在文件夹目录 **/
	private String directoryPath;
	/** 下载链接 url **/
	private String url;

	/** 当前下载大小 **/
	private long currentSize;
	/** 下载的总大小 **/
	private long totalSize;

	/**
	 * Both sizes start at -2, so getProgress reports 0 until a positive total is set.
	 */
	public DownloadInfo(String url) {
		super();
		this.fileName = "";
		this.directoryPath = "";
		this.url = "";
		this.totalSize = -2L;
		this.currentSize = -2L;
		this.url = url;
	}

	// ------ getter & setter
	public String getUrl() {
		return url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDirectoryPath() {
		return directoryPath;
	}

	public void setDirectoryPath(String directoryPath) {
		this.directoryPath = directoryPath;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public long getCurrentSize() {
		return currentSize;
	}

	public void setCurrentSize(long currentSize) {
		this.currentSize = currentSize;
	}

	@Override
	public String toString() {
		return "DownloadInfo{" + "url='" + url + '\'' + ", fileName='"
				+ fileName + '\'' + ", directoryPath='" + directoryPath + '\''
				+ ", totalSize=" + totalSize + ", currentSize=" + currentSize
				+ ", progress=" + getProgress() + "% }";
	}

	/** 获取下载的进度 **/
	public float getProgress() {
		if (totalSize <= 0) {
			return 0.0F;
		}

		// Locale.US keeps a dot as the decimal separator so parseFloat can read the text back; for
		// example 1 of 3 bytes gives 33.333, formatted "33.33", returned 33.33.
		float progress = Float.parseFloat(String.format(Locale.US, "%.2f", currentSize
				* 100.0F / (float) totalSize));
		if (progress < 0.0F)
			progress = 0.0F;
		if (progress > 100.0F)
			progress = 100.0F;
		return progress;
	}

	/** 获取保存的文件 **/
	public File getFile() {
		return new File(directoryPath + File.separator + fileName);
	}
}
