package cn.mibetia.supersdk.util.download;

class EClosure1x1x2 implements Runnable {
	final DownloadListener listener;
	final DownloadInfo info;

	EClosure1x1x2(DownloadListener listener, DownloadInfo info) {
		this.listener = listener;
		this.info = info;
	}

	@Override
	public void run() {
		listener.onFinish(info);
	}
}
