package cn.mibetia.supersdk.util.download;

import com.bangcle.andJni.JniLib1589366039;

import java.io.File;

/**
 * 文件下载信息 包含URL，下载得到文件存放路径，文件总大小以及已经下载的数量
 * 方法体由本地库实现
 */
public class DownloadInfo {

	public DownloadInfo(String url) {
		this.url = url;
	}

	public void setFileName(String savePath) {
		JniLib1589366039.cV(new Object[]{this, savePath, 1630});
	}

	public void setPath(String path) {
		JniLib1589366039.cV(new Object[]{this, path, 1631});
	}

	public String getSavePath() {
		return (String) JniLib1589366039.cL(new Object[]{this, 1632});
	}

	public long getTotalBytes() {
		return JniLib1589366039.cJ(new Object[]{this, 1633});
	}

	public long getDownloadedBytes() {
		return JniLib1589366039.cJ(new Object[]{this, 1634});
	}

	public void setTotalBytes(long value) {
		JniLib1589366039.cV(new Object[]{this, value, 1635});
	}

	public void setDownloadedBytes(long value) {
		JniLib1589366039.cV(new Object[]{this, value, 1636});
	}
	
	public File getFile() {
		return (File) JniLib1589366039.cL(new Object[]{this, 1637});
	}
	
	public String getFileName() {
		return (String) JniLib1589366039.cL(new Object[]{this, 1638});
	}

	/**
	 * 获取下载进度
	 */
	public float getProgress() {
		return JniLib1589366039.cF(new Object[]{this, 1639});
	}

	private String url = "";
	private String fileName = "";
	private String path = "";
	private long totalBytes = -2;
	private long downloadedBytes = -2;

	public String getUrl() {
		return (String) JniLib1589366039.cL(new Object[]{this, 1640});
	}

	@Override
	public String toString() {
		return (String) JniLib1589366039.cL(new Object[]{this, 1641});
	}

}
