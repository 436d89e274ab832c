package cn.mibetia.supersdk.util.download;

import android.os.Handler;
import android.os.Looper;

import cn.mibetia.supersdk.util.HeartbeatUtil;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

/**
 * 下载任务，方法体由本地库实现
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

	static Handler access$900(DownloadTask task) {
		return task.handler;
	}

	static void access$1000(DownloadTask task) {
		task.startRefresh();
	}

	static void access$1100(DownloadTask task) {
		task.stopRefresh();
	}

	public DownloadTask(DownloadRequest request) {
		this.request = request;
		this.handler = new Handler(Looper.getMainLooper());
		threadPool =  new HeartbeatUtil(2, 1);
	}

	final DownloadInfo createInfo(String url, String savePath) {
		return (DownloadInfo) JniLib1589366039.cL(new Object[]{this, url, savePath, 1654});
	}

	final void performDownload(DownloadInfo info, DownloadListener listener) {
		JniLib1589366039.cV(new Object[]{this, info, listener, 1655});
	}

	private synchronized void reset() {
		JniLib1589366039.cV(new Object[]{this, 1656});
	}

	private synchronized void stopRefresh() {
		JniLib1589366039.cV(new Object[]{this, 1657});
	}

	private void startRefresh() {
		JniLib1589366039.cV(new Object[]{this, 1658});
	}

	public synchronized void download() {
		JniLib1589366039.cV(new Object[]{this, 1652});
	}

	/**
	 * 取消下载
	 */
	public synchronized void cancel() {
		JniLib1589366039.cV(new Object[]{this, 1653});
	}

}
