package cn.mibetia.supersdk.util.download;

import cn.mibetia.supersdk.util.LogUtil;

/**
 * Runs a download task and relays its events to the request's listener on the main handler.
 */
class PerformDownloadRunnable implements Runnable {
	final DownloadTask task;

	PerformDownloadRunnable(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// A null listener still gets the bookkeeping below, but no events.
		final DownloadListener listener = task.request.callback;
		final DownloadInfo info = task.createInfo(task.request.url,
				task.request.file.getAbsolutePath());
		task.performDownload(info, new DownloadListener() {

			@Override
			public void onStart(DownloadInfo info) {
				LogUtil.d(DownloadTask.TAG, "onStart: " + info.getFileName() + " " + info.getProgress() + "%");
				if (listener != null) {
					DownloadTask.getMainHandler(task).post(new DownloadStartRunnable(listener, info));
				}
			}

			@Override
			public void onError(DownloadInfo info, String message) {
				LogUtil.w(DownloadTask.TAG, "onError: " + info + " " + message);
				// Error, finish and fail all end the task. Each removes the URL from the manager
				// and stops progress refresh before notifying the listener. Start does neither.
				DownloadManager.getInstance().remove(task.request.url);
				DownloadTask.stopProgressRefresh(task);
				if (listener != null) {
					DownloadTask.getMainHandler(task).post(new DownloadErrorRunnable(listener, info, message));
				}
			}

			@Override
			public void onFinish(DownloadInfo info) {
				LogUtil.d(DownloadTask.TAG, "onFinish: " + info.getFileName());
				DownloadManager.getInstance().remove(task.request.url);
				DownloadTask.stopProgressRefresh(task);
				if (listener != null) {
					DownloadTask.getMainHandler(task).post(new DownloadFinishRunnable(listener, info));
				}
			}

			@Override
			public void onFail(DownloadInfo info, String message) {
				LogUtil.d(DownloadTask.TAG, "onFail: " + info.getFileName() + " " + message);
				DownloadManager.getInstance().remove(task.request.url);
				DownloadTask.stopProgressRefresh(task);
				if (listener != null) {
					DownloadTask.getMainHandler(task).post(new DownloadFailRunnable(listener, info, message));
				}
			}
		});
	}
}
