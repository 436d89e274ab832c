package cn.mibetia.supersdk.core2;

import android.text.TextUtils;

import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.code.ResultCodes;

final class ErrorRunnable implements Runnable {
	final Callback3 callback;
	final int code;
	final String message;

	ErrorRunnable(Callback3 callback, int errorCode, String errorMsg) {
		this.callback = callback;
		code = errorCode;
		message = errorMsg;
	}

	@Override
	public void run() {
		callback.onError(code, TextUtils.isEmpty(message) ? ResultCodes
				.getErrorMessage(AppUtils.getContext(), code) : message);
	}
}
