package cn.mibetia.supersdk.util.download;

import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

import java.io.File;
import java.util.Map;

/**
 * 文件下载管理器，方法体由本地库实现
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
		return (DownloadManager) JniLib1589366039.cL(new Object[]{1647});
	}

	/**
	 * 队列请求下载
	 * 
	 * @param request
	 */
	public synchronized void enqueue(DownloadRequest request) {
		JniLib1589366039.cV(new Object[]{this, request, 1642});
	}

    /**
     * 取消一个下载任务
     * @param url
     */
    public synchronized void cancel(String url) {
        JniLib1589366039.cV(new Object[]{this, url, 1643});
    }

    /**
     * 移除任务
     * @param url
     */
    public synchronized void remove(String url) {
        JniLib1589366039.cV(new Object[]{this, url, 1644});
    }

    /**
     * 清除所有下载任务
     */
    public synchronized void cancelAll() {
    	JniLib1589366039.cV(new Object[]{this, 1645});
    }

	// 探测文件大小并检查本地文件是否已下载
	public static void download(String apkUrl, File dir, ResultCallback callback){
		JniLib1589366039.cV(new Object[]{apkUrl, dir, callback, 1646});
	}

	public static interface ResultCallback {
		void onResult(boolean exists, File apkFile, long contentLength);
	}

}
