/*
 * Runs one download on its own executor: it asks for the remote size, prepares a local file named
 * after the URL and that size, and then resumes from the bytes already on disk with an HTTP range
 * request. A timer thread sets a flag every refreshInterval milliseconds, and the write loop turns
 * that flag into an onDownloading callback. The completed, cancelled and interrupted results each
 * pass through a wrapper that removes the task from DownloadManager and stops the timer before the
 * event is posted to the request's listener on the main thread. cancel sets a flag that the loop
 * checks after each chunk.
 */
package com.rensavex.core.util.download;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.rensavex.core.util.IoUtils;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.TaskExecutor;
import com.rensavex.core.util.http.HttpUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 单个下载任务，一个 {@link DownloadRequest} 对应一个任务
 * 
 */
public class DownloadTask {

	private static final String TAG = SdkLogger.makeTag("DownloadTask");

	// 下载请求
	private DownloadRequest request;
	// 线程池
	private TaskExecutor executor;
	// 主线程Handler，用于发布主线程消息
	private Handler mainHandler;
	// 取消标志
	private volatile boolean cancelled;
	// 是否需要刷新下载进度
	private volatile boolean refreshRequested;
	/**
	 * Set by startRefreshThread on the download thread and interrupted by stopRefreshThread from
	 * the wrapper callbacks or cancel; both methods are synchronized on this task.
	 */
	private Thread refreshThread;

	public DownloadTask(DownloadRequest request) {
		this.request = request;
		this.mainHandler = new Handler(Looper.getMainLooper());
		// Each task owns its executor, so cancel shutting it down affects no other task.
		this.executor = new TaskExecutor(2, 1);
	}

	/**
	 * 开始异步下载。
	 */
	public synchronized void start() {
		// createDownloadInfo and download both do network I/O, so they run inside the executor
		// rather than on the caller's thread.
		cancelled = false;

		// 提交下载任务到线程池
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final DownloadListener listener = request.listener;
				// 创建要下载的文件的相关信息
				final DownloadInfo downloadInfo = createDownloadInfo(request.url,
						request.saveDirectory.getAbsolutePath());

				// 具体实现下载请求
				download(downloadInfo, new DownloadListener() {
					@Override
					public void onDownloading(final DownloadInfo downloadInfo) {
						// The same mutable DownloadInfo is posted, so by the time the main thread
						// runs the callback its sizes may already be newer than when it was
						// posted.
						SdkLogger.info(TAG, "onDownloading: %s(%.2f%%)",
								downloadInfo.getFileName(), downloadInfo.getProgress());

						if (listener == null)
							return;

						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								listener.onDownloading(downloadInfo);
							}
						});
					}

					@Override
					public void onComplete(final DownloadInfo downloadInfo) {
						SdkLogger.error(TAG, "onComplete: %s",
								downloadInfo.getFileName());

						// The task is removed before the listener is notified, so the listener may
						// start the same URL again from inside its callback.
						removeFromManager();
						stopRefreshThread();
						if (listener == null)
							return;

						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								listener.onComplete(downloadInfo);
							}
						});
					}

					@Override
					public void onCancel(final DownloadInfo downloadInfo,
										 final String msg) {
						SdkLogger.debug(TAG, "onCancel: %s(%s)",
								downloadInfo.getFileName(), msg);

						removeFromManager();
						stopRefreshThread();
						if (listener == null)
							return;

						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								listener.onCancel(downloadInfo, msg);
							}
						});
					}

					@Override
					public void onInterrupt(final DownloadInfo downloadInfo, final String msg) {
						// downloadInfo is null when createDownloadInfo failed, hence the check
						// before reading the file name.
						SdkLogger.error(TAG,
								"onInterrupt: %s(%s)",
								downloadInfo == null ? "null" : downloadInfo
										.getFileName(), msg);

						removeFromManager();
						stopRefreshThread();
						if (listener == null)
							return;

						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								listener.onInterrupt(downloadInfo, msg);

							}
						});
					}
				});

			}
		});
	}

	/**
	 * 构建下载信息
	 * 
	 * @param url
	 *            下载链接
	 * @param directoryPath
	 *            文件保存文件夹目录路径
	 * @return 返回下载信息对象，如果下载链接有问题则返回null
	 */
	private DownloadInfo createDownloadInfo(String url, String directoryPath) {
		// A size of zero or less returns null, which download reports through onInterrupt.
		long fileSize = HttpUtils.getRemoteFileSize(url);

		// 如果服务端文件有问题，直接交互null给客户端
		if (fileSize <= 0) {
			return null;
		}

		DownloadInfo downloadInfo = new DownloadInfo(url);

		// 获取到文件名
		String fileName = url.substring(url
				.lastIndexOf("/") + 1);// 得到文件名

		String fileExtension;
		if (fileName.contains(".")) {
			fileExtension = fileName.substring(fileName
					.lastIndexOf("."));// 得到文件扩展名
			fileName = fileName.substring(
					0,
					fileName.lastIndexOf("."));// 得到文件名
		} else {
			SdkLogger.debug(TAG, "createDownloadInfo: Extension is inValid: ", fileName);
			fileExtension = "";
		}

		fileName += "[" + fileSize + "]";// 拼接上文件名

		fileName += fileExtension;

		downloadInfo.setFileName(fileName);
		downloadInfo.setTotalSize(fileSize);
		downloadInfo.setDirectoryPath(directoryPath);

		// 保存目录不存在，则创建保存路径的文件目录
		File saveDirectory = new File(directoryPath);
		if (!saveDirectory.exists()) {
			saveDirectory.mkdirs();
		}

		// 构造本地文件并创建
		File file = new File(saveDirectory, fileName);
		Log.e(TAG, file.getAbsolutePath());
		// A local file longer than the server file is deleted so the download starts over from
		// zero; a shorter one is kept so it can resume.
		if (file.exists() && file.length() > fileSize) {
			file.delete();
		}

		if (!file.exists()) {
			try {
				file.createNewFile();// 创建文件
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The existing length, 0 for a new file, becomes the resume offset used by download.
		downloadInfo.setCurrentSize(file.length());
		return downloadInfo;
	}// end of createDownloadInfo

	/**
	 * 下载网络链接的文件
	 * 
	 * @param downloadInfo
	 *            下载信息，创建该信息必须先创建文件夹
	 * @param listener
	 *            下载监听，下载的结果回调都会执行该接口方法
	 */
	private void download(DownloadInfo downloadInfo,
						  DownloadListener listener) {
		// 下载信息为null，很有可能是下载链接有问题导致的
		if (downloadInfo == null) {
			listener.onInterrupt(downloadInfo,
					"Download Url Error or Network Disconnected!");
			return;
		}

		// 当前文件已经下载完毕
		if (downloadInfo.getCurrentSize() == downloadInfo.getTotalSize()
				&& downloadInfo.getTotalSize() > 0) {
			listener.onComplete(downloadInfo);
			return;
		}

		// 当前文件还没有下载完毕
		if (downloadInfo.getCurrentSize() < downloadInfo.getTotalSize()) {

			String downloadUrl = downloadInfo.getUrl();// 当前下载链接
			long downloadedSize = downloadInfo.getCurrentSize();// 已下载大小

			long totalSize = downloadInfo.getTotalSize();// 需要下载的总大小
			if (totalSize < 0) {// 总大小不正确
				listener.onCancel(downloadInfo, "Download Url Error");
				return;
			}

			// 告诉网络请求是开始状态
			listener.onDownloading(downloadInfo);

			InputStream is = null;
			HttpURLConnection conn = null;
			RandomAccessFile accessFile = null;
			try {
				conn = (HttpURLConnection) new URL(downloadUrl)
						.openConnection();
				conn.setDoInput(true);
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(25000);
				conn.setRequestProperty("Connection", "Keep-Alive");
				// For example, with 4096 bytes already on disk this asks for "bytes=4096-", and
				// the seek below writes the incoming bytes at that same offset.
				conn.setRequestProperty("RANGE", "bytes=" + downloadedSize
						+ "-");// 设置下载范围
				conn.connect();

				is = conn.getInputStream();
				if (is != null) {
					File saveFile = new File(downloadInfo.getDirectoryPath()
							+ File.separator + downloadInfo.getFileName());// 下载的文件
					accessFile = new RandomAccessFile(saveFile, "rw");
					accessFile.seek(downloadedSize);
					byte[] buffer = new byte[8192];
					int len;
					long currentSize = downloadedSize;
					// 开启辅助线程刷新UI。
					startRefreshThread();

					while ((len = is.read(buffer)) != -1) {
						accessFile.write(buffer, 0,
								len);
						currentSize += len;
						// 更新当前文件下载尺寸，用于监听回调
						downloadInfo.setCurrentSize(currentSize);
						// 放入主线程消息队列更新UI。
						if (refreshRequested) {
							listener.onDownloading(downloadInfo);
							refreshRequested = false;
						}
						// Cancellation is checked after each write, so it takes effect after at
						// most one more 8192-byte read.
						if (cancelled) {
							break;
						}
					}

					// Success is judged by byte count alone; both a break on cancel and a stream
					// that ends early lead to onCancel with "Cancel Download".
					if (currentSize == totalSize) {
						listener.onComplete(downloadInfo);
					} else {
						listener.onCancel(downloadInfo, "Cancel Download");
					}
				} else {
					listener.onCancel(downloadInfo, "No InputStream");
				}
			} catch (Exception e) {
				// Any failure while connecting, reading or writing becomes onInterrupt with the
				// exception text, and the finally block still closes the stream and the file.
				listener.onInterrupt(downloadInfo, "Exception" + e);
			} finally {
				IoUtils.closeQuietly(is, accessFile);

			} // end of try catch finally
		} else {
			// This branch is reached when the local size is not below the total, for example when
			// the local length is larger than the server size.
			if (downloadInfo.getTotalSize() < 0) {// 下载链接问题
				listener.onInterrupt(downloadInfo, "Download Url Error!");
			} else {
				// 本地文件尺寸大于服务端文件尺寸，中断下载
				listener.onInterrupt(downloadInfo,
						"Local File Size is Invalid!");
			}
		}
	}// end of download

	private synchronized void startRefreshThread() {
		refreshThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The loop has no exit condition of its own; the interrupt sent by
					// stopRefreshThread makes sleep throw, which ends the thread.
					while (true) {
						Thread.sleep(request.refreshInterval);
						refreshRequested = true;
						SdkLogger.verbose(TAG, "refreshing");
					}

				} catch (InterruptedException e) {
					// nothing to do, just return.
				}
			}
		});
		refreshThread.start();
	}

	private synchronized void stopRefreshThread() {
		// Only a live thread is interrupted, so calling this again after the thread has ended does
		// nothing.
		if (refreshThread != null && refreshThread.isAlive()) {
			refreshThread.interrupt();
			SdkLogger.verbose(TAG, "stopRefreshUI");
		}
	}

	/** 取消当前的下载 **/
	public synchronized void cancel() {
		// The flag is set first so that the write loop breaks out and reports onCancel through the
		// wrapper; then the timer is stopped and the executor is shut down.
		cancelled = true;
		stopRefreshThread();
		if (executor != null && !executor.isShutdown()) {
			executor.shutdown();
		}
	}

	/** 从 DownloadManager中移除下载任务 */
	private void removeFromManager() {
		// removeTask is synchronized on the manager, so this call waits while start or a cancel
		// method holds the manager's lock.
		DownloadManager.getInstance().removeTask(request.url);
	}
}
