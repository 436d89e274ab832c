package cn.mibetia.supersdk.util.download;

import android.util.Log;

/**
 * Sets the task's refresh flag every 500 ms and logs each tick. It loops until its thread is
 * interrupted.
 */
class DownloadRefreshTickRunnable implements Runnable {
	final DownloadTask task;

	DownloadRefreshTickRunnable(DownloadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
			while (true) {
				Thread.sleep(500L);
				task.refreshRequested = true;
				Log.w(DownloadTask.TAG, "refreshing");
			}
		} catch (InterruptedException e) {
			// 线程被中断时停止刷新
			return;
		}
	}
}
