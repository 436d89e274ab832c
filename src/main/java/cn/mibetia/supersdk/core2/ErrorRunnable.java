package cn.mibetia.supersdk.core2;

import android.text.TextUtils;

import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.code.ResultCodes;

/**
 * Delivers an error to the callback when run on the UI thread.
 */
final class ErrorRunnable implements Runnable {
	final ApiCallback callback;
	final int code;
	final String message;

	ErrorRunnable(ApiCallback callback, int errorCode, String errorMsg) {
		this.callback = callback;
		code = errorCode;
		message = errorMsg;
	}

	@Override
	public void run() {
		// An empty or null message is replaced by the default text ResultCodes has for this code.
		callback.onError(code, TextUtils.isEmpty(message) ? ResultCodes
				.getErrorMessage(AppUtils.getContext(), code) : message);
	}
}
