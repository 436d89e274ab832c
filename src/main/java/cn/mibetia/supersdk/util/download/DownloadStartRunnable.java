package cn.mibetia.supersdk.util.download;

/**
 * Posts download start to the listener with the initial info.
 */
class DownloadStartRunnable implements Runnable {
	final DownloadListener listener;
	final DownloadInfo info;

	DownloadStartRunnable(DownloadListener listener, DownloadInfo info) {
		this.listener = listener;
		this.info = info;
	}

	@Override
	public void run() {
		listener.onStart(info);
	}
}
