/*
 * When run, passes the stored result to the callback's onSuccess. InitRequests posts one for each
 * successful init reply.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.callback.ApiCallback;

final class SuccessRunnable implements Runnable {
	final ApiCallback callback;
	final Object result;

	SuccessRunnable(ApiCallback callback, Object obj) {
		this.callback = callback;
		result = obj;
	}

	@Override
	public void run() {
		callback.onSuccess(result);
	}
}
