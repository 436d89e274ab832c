package cn.mibetia.supersdk.util.download;

/**
 * Posts a download error to the listener. Info and message are fixed at construction.
 */
class DownloadErrorRunnable implements Runnable {
	final DownloadListener listener;
	final DownloadInfo info;
	final String message;

	DownloadErrorRunnable(DownloadListener listener, DownloadInfo info,
			String message) {
		this.listener = listener;
		this.info = info;
		this.message = message;
	}

	@Override
	public void run() {
		listener.onError(info, message);
	}
}
