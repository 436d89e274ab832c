/*
 * Keeps a single process-wide registry of running DownloadTasks, one per URL. Enqueueing a URL
 * that is already registered is ignored; otherwise a task is created, registered and started.
 * Cancelling removes a task and stops it, while remove only drops it from the registry. A static
 * helper checks on a new thread whether a file for a URL is already present in a directory and
 * reports the result on the main thread.
 */
package cn.mibetia.supersdk.util.download;

import cn.mibetia.supersdk.util.LogUtil;

import java.io.File;
import java.util.Map;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import java.util.HashMap;

/**
 * 文件下载管理器
 */
public class DownloadManager {
	private static final String TAG = LogUtil.makeLogTag("DownloadManager");
	private Map<String, DownloadTask> tasks;
	private static DownloadManager instance;

	private DownloadManager() {
	}

	/**
	 * 获取下载管理器
	 * 
	 * @return
	 */
	public static DownloadManager getInstance() {
		// Double-checked locking; the task map is created inside the lock together with the
		// instance.
		if (instance == null) {
			synchronized (DownloadManager.class) {
				if (instance == null) {
					instance = new DownloadManager();
					instance.tasks = new HashMap<String, DownloadTask>();
				}
			}
		}
		return instance;
	}

	/**
	 * 队列请求下载
	 * 
	 * @param request
	 */
	public synchronized void enqueue(DownloadRequest request) {
		// Tasks are keyed by URL, so a second request for the same URL is logged and dropped, even
		// if it names another file or listener.
		if (tasks.containsKey(request.url)) {
			LogUtil.d(TAG, "already downloading: " + request.url);
			return;
		}
		DownloadTask task = new DownloadTask(request);
		tasks.put(request.url, task);
		task.download();
	}

    /**
     * 取消一个下载任务
     * @param url
     */
    public synchronized void cancel(String url) {
        DownloadTask task = tasks.remove(url);
        if (task != null) {
        	task.cancel();
        }
    }

    /**
     * 移除任务
     * @param url
     */
    public synchronized void remove(String url) {
        // Unlike cancel, this does not stop the task; the URL can then be enqueued again.
        tasks.remove(url);
    }

    /**
     * 清除所有下载任务
     */
    public synchronized void cancelAll() {
    	// Every task is stopped before the map is cleared.
    	for (DownloadTask task : tasks.values()) {
    		task.cancel();
    	}
    	tasks.clear();
    }

	// 探测文件大小并检查本地文件是否已下载
	public static void download(String apkUrl, File dir, ResultCallback callback){
		// Results are posted to the main looper, so the callback runs on the main thread.
		Handler handler = new Handler(Looper.getMainLooper());
		if (TextUtils.isEmpty(apkUrl)) {
			// A null or empty URL is answered on the main thread by EmptyUrlResultRunnable without
			// starting a thread.
			handler.post(new EmptyUrlResultRunnable(callback));
			return;
		}
		new Thread(new DownloadedFileCheckRunnable(apkUrl, callback, handler, dir)).start();
	}

	public static interface ResultCallback {
		void onResult(boolean exists, File apkFile, long contentLength);
	}

}
