package cn.mibetia.supersdk.util.download;

import com.bangcle.andJni.JniLib1589366039;

class EClosure implements Runnable {
	final DownloadTask task;

	EClosure(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		final DownloadListener listener = task.request.callback;
		final DownloadInfo info = task.createInfo(task.request.url,
				task.request.file.getAbsolutePath());
		// 回调方法体由本地库实现
		task.performDownload(info, new DownloadListener() {

			@Override
			public void onStart(DownloadInfo info) {
				JniLib1589366039.cV(new Object[]{this, info, 1648});
			}

			@Override
			public void onError(DownloadInfo info, String message) {
				JniLib1589366039.cV(new Object[]{this, info, message, 1649});
			}

			@Override
			public void onFinish(DownloadInfo info) {
				JniLib1589366039.cV(new Object[]{this, info, 1650});
			}

			@Override
			public void onFail(DownloadInfo info, String message) {
				JniLib1589366039.cV(new Object[]{this, info, message, 1651});
			}
		});
	}
}
