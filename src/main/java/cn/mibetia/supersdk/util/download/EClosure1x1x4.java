package cn.mibetia.supersdk.util.download;

class EClosure1x1x4 implements Runnable {
	final DownloadListener listener;
	final DownloadInfo info;
	final String message;

	EClosure1x1x4(DownloadListener listener, DownloadInfo info,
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
