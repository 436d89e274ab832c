/*
 * When run, fails the pending verify callback with the verify-failure string resource and then
 * clears it.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.util.ResourceUtil;

class VerifyFailRunnable implements Runnable {
	final FCMManager manager;

	VerifyFailRunnable(FCMManager fcmManager) {
		manager = fcmManager;
	}

	@Override
	public void run() {
		manager.verifyCallback.onFail(ResourceUtil
				.getString(AppUtils.getContext(), "super_verify_fail"));
		manager.verifyCallback = null;
	}
}
