package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.callback.Callback3;

final class SuccessRunnable implements Runnable {
	final Callback3 callback;
	final Object result;

	SuccessRunnable(Callback3 callback, Object obj) {
		this.callback = callback;
		result = obj;
	}

	@Override
	public void run() {
		callback.onSuccess(result);
	}
}
