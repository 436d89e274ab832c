package cn.mibetia.supersdk.util.download;

/**
 * Posts a download failure to the listener. Info and message are fixed at construction.
 */
class DownloadFailRunnable implements Runnable {
	final DownloadListener listener;
	final DownloadInfo info;
	final String message;

	DownloadFailRunnable(DownloadListener listener, DownloadInfo info,
			String message) {
		this.listener = listener;
		this.info = info;
		this.message = message;
	}

	@Override
	public void run() {
		listener.onFail(info, message);
	}
}
