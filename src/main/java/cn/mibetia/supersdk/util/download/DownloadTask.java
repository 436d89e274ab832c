/*
 * Downloads one URL into a file on a worker from a HeartbeatUtil pool, resuming from whatever the
 * file already holds. createInfo asks the server for the content length, names the file after the
 * URL with the size in brackets, creates the directory and file, and records the bytes already on
 * disk. performDownload then requests the rest with a Range header and appends it through a
 * RandomAccessFile, reporting to the DownloadListener. While it runs, a refresh thread is started,
 * and each time refreshRequested is set the loop calls onStart again with the current info. cancel
 * sets paused, which stops the loop before its next read, and stops the refresh thread.
 */
package cn.mibetia.supersdk.util.download;

import android.os.Handler;
import android.os.Looper;

import cn.mibetia.supersdk.util.HeartbeatUtil;
import cn.mibetia.supersdk.util.LogUtil;
import cn.mibetia.supersdk.util.http.HttpClient;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载任务
 */
public class DownloadTask {
	static final String TAG = LogUtil.makeLogTag("DownloadTask");
	private static final long REFRESH_INTERVAL = 500L;

	private volatile boolean paused;
	volatile boolean refreshRequested;
	DownloadRequest request;
	private Handler handler;
	private Thread refreshThread;

	private HeartbeatUtil threadPool;

	/**
	 * Package-level accessors that give the task's runnables its main-thread handler and refresh
	 * control.
	 */
	static Handler getMainHandler(DownloadTask task) {
		return task.handler;
	}

	static void startProgressRefresh(DownloadTask task) {
		task.startRefresh();
	}

	static void stopProgressRefresh(DownloadTask task) {
		task.stopRefresh();
	}

	public DownloadTask(DownloadRequest request) {
		this.request = request;
		this.handler = new Handler(Looper.getMainLooper());
		threadPool =  new HeartbeatUtil(2, 1);
	}

	final DownloadInfo createInfo(String url, String savePath) {
		long size = HttpClient.getContentLength(url);
		// A length of zero or below yields null, which performDownload turns into an error.
		if (size <= 0) {
			return null;
		}
		// For a URL ending in "/game.apk" with size 1000 this gives "game[1000].apk"; a name
		// without a dot gets only the bracket suffix.
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		String ext = "";
		if (fileName.contains(".")) {
			ext = fileName.substring(fileName.lastIndexOf("."));
			fileName = fileName.substring(0, fileName.lastIndexOf("."));
		}
		fileName = fileName + "[" + size + "]" + ext;
		DownloadInfo info = new DownloadInfo(url);
		info.setFileName(fileName);
		info.setPath(savePath);
		info.setTotalBytes(size);
		File dir = new File(savePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = info.getFile();
		// A local file longer than the remote size cannot be a partial copy, so it is deleted and
		// started over.
		if (file.exists() && file.length() > size) {
			file.delete();
		}
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			LogUtil.w(TAG, "createInfo: " + file, e);
		}
		// The existing file length becomes the resume offset; a new file gives 0.
		info.setDownloadedBytes(file.length());
		return info;
	}

	final void performDownload(DownloadInfo info, DownloadListener listener) {
		if (info == null) {
			// Reported with a null info, so listeners must allow for that.
			listener.onError(null, "Download Url Error or Network Disconnected!");
			return;
		}
		long total = info.getTotalBytes();
		long downloaded = info.getDownloadedBytes();
		// A file already as long as the total counts as finished without any request.
		if (downloaded == total) {
			listener.onFinish(info);
			return;
		}
		if (downloaded > total) {
			listener.onError(info, "Local File Size is Invalid!");
			return;
		}
		listener.onStart(info);
		InputStream is = null;
		RandomAccessFile file = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(25000);
			// Asks only for the bytes after those on disk; the seek below writes them at the same
			// offset.
			conn.setRequestProperty("RANGE", "bytes=" + downloaded + "-");
			is = conn.getInputStream();
			file = new RandomAccessFile(info.getFile(), "rw");
			file.seek(downloaded);
			byte[] buffer = new byte[8192];
			int len;
			startRefresh();
			// paused is checked before each read, so a cancel takes effect after at most one more
			// buffer.
			while (!paused && (len = is.read(buffer)) != -1) {
				file.write(buffer, 0, len);
				downloaded += len;
				info.setDownloadedBytes(downloaded);
				if (refreshRequested) {
					refreshRequested = false;
					listener.onStart(info);
				}
			}
			// Ending short of the total, whether by cancel or by a stream that ends early, is
			// reported as onFail.
			if (downloaded == total) {
				listener.onFinish(info);
			} else {
				listener.onFail(info, "Cancel Download");
			}
		} catch (Exception e) {
			// Any failure from connecting, reading or writing is reported through onError; the
			// finally block still closes the streams and disconnects.
			listener.onError(info, "Exception" + e);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (file != null) {
					file.close();
				}
			} catch (IOException e) {
				LogUtil.w(TAG, "close: " + e);
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Clears the flags so a task that was cancelled can be started again through download.
	 */
	private synchronized void reset() {
		paused = false;
		refreshRequested = false;
	}

	private synchronized void stopRefresh() {
		if (refreshThread != null && refreshThread.isAlive()) {
			refreshThread.interrupt();
		}
		// Cleared even when the thread had already ended, so a later startRefresh begins with a
		// fresh thread.
		refreshThread = null;
	}

	private void startRefresh() {
		refreshThread = new Thread(new DownloadRefreshTickRunnable(this));
		refreshThread.start();
	}

	public synchronized void download() {
		// The download itself runs on the pool, so this returns at once.
		reset();
		threadPool.execute(new PerformDownloadRunnable(this));
	}

	/**
	 * 取消下载
	 */
	public synchronized void cancel() {
		paused = true;
		stopRefresh();
	}

}
