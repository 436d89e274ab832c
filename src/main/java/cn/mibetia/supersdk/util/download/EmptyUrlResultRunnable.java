package cn.mibetia.supersdk.util.download;

/**
 * Result for an empty URL: no file and remaining 0. The callback must not be null.
 */
final class EmptyUrlResultRunnable implements Runnable {
	final DownloadManager.ResultCallback callback;

	EmptyUrlResultRunnable(DownloadManager.ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.onResult(false, null, 0L);
	}

}
