package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.Callback2;

/**
 * Reports a verify step as finished on the UI thread.
 */
class FCMFinishRunnable implements Runnable {
	final FCMManager manager;
	final Callback2 callback;

	FCMFinishRunnable(FCMManager fcmManager, Callback2 callback) {
		manager = fcmManager;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Finished with a null result; callers clear verifyCallback themselves.
		callback.onFinished(null);
	}
}
