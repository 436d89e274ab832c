package cn.mibetia.supersdk.util.download;

final class DClosure implements Runnable {
	final DownloadManager.ResultCallback callback;

	DClosure(DownloadManager.ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.onResult(false, null, 0L);
	}

}
