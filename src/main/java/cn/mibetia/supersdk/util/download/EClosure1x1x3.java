package cn.mibetia.supersdk.util.download;

class EClosure1x1x3 implements Runnable {
	final DownloadListener listener;
	final DownloadInfo info;
	final String message;

	EClosure1x1x3(DownloadListener listener, DownloadInfo info,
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
