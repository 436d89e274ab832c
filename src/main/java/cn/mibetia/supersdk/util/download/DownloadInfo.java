/*
 * Describes one file download: the source URL, the file name, the directory, the total size and
 * the bytes already written. The save path and File are built from the directory and the name, and
 * progress is the written share of the total as a percentage.
 */
package cn.mibetia.supersdk.util.download;

import java.io.File;

/**
 * 文件下载信息 包含URL，下载得到文件存放路径，文件总大小以及已经下载的数量
 */
public class DownloadInfo {

	public DownloadInfo(String url) {
		this.url = url;
	}

	/**
	 * Despite the parameter name, only the file name is stored here; the directory is set through
	 * setPath.
	 */
	public void setFileName(String savePath) {
		this.fileName = savePath;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSavePath() {
		return path + File.separator + fileName;
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	public long getDownloadedBytes() {
		return downloadedBytes;
	}

	public void setTotalBytes(long value) {
		this.totalBytes = value;
	}

	public void setDownloadedBytes(long value) {
		this.downloadedBytes = value;
	}
	
	public File getFile() {
		return new File(path, fileName);
	}
	
	public String getFileName() {
		return fileName;
	}

	/**
	 * 获取下载进度
	 */
	public float getProgress() {
		// Gives a percentage: 50 of 200 bytes yields 25.0; a total of zero or below yields 0.
		return totalBytes > 0 ? downloadedBytes * 100f / totalBytes : 0;
	}

	private String url = "";
	private String fileName = "";
	private String path = "";
	/**
	 * Both counts start at -2 until real sizes are set, which keeps getProgress at 0.
	 */
	private long totalBytes = -2;
	private long downloadedBytes = -2;

	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		return "DownloadInfo{url='" + url + "', fileName='" + fileName + "', path='" + path
				+ "', totalBytes=" + totalBytes + ", downloadedBytes=" + downloadedBytes + '}';
	}

}
