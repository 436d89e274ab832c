package cn.mibetia.supersdk.util.download;

class EClosure1x1x1 implements Runnable {
	final DownloadListener listener;
	final DownloadInfo info;

	EClosure1x1x1(DownloadListener listener, DownloadInfo info) {
		this.listener = listener;
		this.info = info;
	}

	@Override
	public void run() {
		listener.onStart(info);
	}
}
