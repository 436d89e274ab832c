/*
 * Keeps one shared registry of running download tasks keyed by URL, so a URL already in progress
 * is not started twice. start creates and starts a DownloadTask, cancelTask and cancelAll cancel
 * and drop tasks, and a task calls removeTask on itself when it completes, is cancelled or is
 * interrupted. queryLocalFile is separate: it asks the server for the file size on a new thread
 * and reports on the main thread whether a file of exactly that size already sits in a folder.
 */
package com.rensavex.core.util.download;

import android.os.Handler;
import android.os.Looper;

import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.util.http.HttpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载管理器，负责管理单个或者多个下载任务
 * 
 */
public class DownloadManager {

	private static final String TAG = SdkLogger.makeTag("DownloadManager");

	/**
	 * Created on the first start, so it is null until then; cancelTask and cancelAll check for
	 * that.
	 */
	private Map<String, DownloadTask> tasks;
	private static DownloadManager instance;

	private DownloadManager() {
	}

	/**
	 * The second null check inside the class lock stops two threads that both saw null from each
	 * creating an instance.
	 */
	public static DownloadManager getInstance() {
		if (instance == null) {
			synchronized (DownloadManager.class) {
				if (instance == null) {
					instance = new DownloadManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 开始一个下载任务（如果该任务已经存在了，则不执行）
	 * 
	 * @param request
	 *            下载请求
	 */
	public synchronized void start(DownloadRequest request) {
		if (tasks == null) {
			tasks = new HashMap<String, DownloadTask>();
		}

		// A second request for the same URL is dropped, so its listener receives no callbacks;
		// only the first request's listener is notified.
		if (tasks.containsKey(request.url)) {
			return;
		}

		DownloadTask task = new DownloadTask(request);
		tasks.put(request.url, task);
		task.start();
	}

	/**
	 * 取消下载
	 * 
	 * @param url
	 *            下载链接
	 */
	public synchronized void cancelTask(String url) {
		if (tasks == null || tasks.isEmpty())
			return;

		if (tasks.containsKey(url)) {
			// Removing the entry lets the same URL be started again right away.
			tasks.get(url).cancel();
			tasks.remove(url);
		}
	}

	/**
	 * 取消所有的下载任务
	 */
	public synchronized void cancelAll() {
		if (tasks == null || tasks.isEmpty())
			return;

		// DownloadTask.cancel does not touch this map, so the map stays unchanged while it is
		// iterated.
		for (Map.Entry<String, DownloadTask> entry : tasks.entrySet()) {
			DownloadTask task = entry.getValue();
			task.cancel();
		}

		if (!tasks.isEmpty())
			tasks.clear();
	}

	/**
	 * 该任务已经完成，则从Manager管理器中删除
	 * 
	 * @param url
	 *            下载链接
	 */
	public synchronized void removeTask(String url) {
		// Called from a task's download thread; being synchronized, it waits while start or a
		// cancel method holds the lock.
		if (tasks.containsKey(url)) {
			tasks.remove(url);
		}
	}

	/**
	 * 下载回调
	 * 
	 */
	public interface DownloadCallback {
		/**
		 * 查询结果
		 * 
		 * @param isValid
		 *            是否存在有效的文件
		 * @param localFile
		 *            返回的本地文件
		 * @param serverSize
		 *            服务端的文件大小
		 */
		void onResult(boolean isValid, final File localFile, long serverSize);
	}

	/**
	 * 用于在下载开始前，确认是否存在相同文件尺寸的本地存在了
	 * 
	 * @param url
	 *            文件URL，用于获取服务端上的文件尺寸
	 * @param saveDirectory
	 *            保存文件夹的目录
	 * @param callback
	 *            查询回调
	 */
	public static void queryLocalFile(final String url,
			final File saveDirectory, final DownloadCallback callback) {
		// Every onResult, on every path, is posted through this handler, so callers always receive
		// it on the main thread.
		final Handler handler = new Handler(Looper.getMainLooper());

		// 如果url为空，则直接返回false
		if (StringUtils.isEmpty(url)) {
			if (callback != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(false, null,
								0L);
					}
				});
			}
			return;

		}
		// 如果url不为空，则执行线程去获取文件的大小
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A size of zero or less means the server gave no usable size, so the result is
				// false with no file and size 0.
				final long serverSize = HttpUtils.getRemoteFileSize(url);

				if (serverSize <= 0) {
					if (callback != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								callback.onResult(false, null,
										0L);
							}
						});
					}
					return;
				}

				// 如果本地目录丢失，直接返回fasle
				if (saveDirectory == null || !saveDirectory.exists()
						|| !saveDirectory.isDirectory()) {
					if (callback != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								callback.onResult(false, null, serverSize);
							}
						});
					}
					return;
				}

				// 拼接要保存的文件名
				String fName = url
						.substring(url.lastIndexOf("/")
								+ 1);// 得到文件名

				String fExtension;
				if (fName.contains(".")) {
					fExtension = fName.substring(fName
							.lastIndexOf("."));// 得到文件扩展名
					fName = fName.substring(
							0,
							fName.lastIndexOf("."));// 得到文件名
				} else {
					fExtension = "";
				}

				fName += "[" + serverSize + "]";// 拼接上文件名

				fName += fExtension;

				// 构造本地文件。并且对本地文件做检查判断
				final File localFile = new File(saveDirectory, fName);
				if (callback != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// The file counts as valid only if its length equals serverSize
							// exactly; this check runs on the main thread inside the posted
							// runnable.
							if (localFile.exists()
									&& localFile.length() == serverSize) {
								callback.onResult(true, localFile, serverSize);
							} else {
								callback.onResult(false, null, serverSize);
							}
						}
					});
				}

			}// end of run
		}).start();

	}
}
