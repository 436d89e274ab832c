package cn.mibetia.supersdk.util.download;

/**
 * Posts download completion to the listener with the final info.
 */
class DownloadFinishRunnable implements Runnable {
	final DownloadListener listener;
	final DownloadInfo info;

	DownloadFinishRunnable(DownloadListener listener, DownloadInfo info) {
		this.listener = listener;
		this.info = info;
	}

	@Override
	public void run() {
		listener.onFinish(info);
	}
}
