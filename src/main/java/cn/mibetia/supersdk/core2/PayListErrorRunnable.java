/*
 * When run, passes the error to the pay-list caller. An empty message is replaced with the
 * ResultCodes text for the code, looked up with the callback's stored context.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.code.ResultCodes;
import cn.mibetia.supersdk.util.StringUtil;

class PayListErrorRunnable implements Runnable {
	final PayListCallback parent;
	final int code;
	final String message;

	PayListErrorRunnable(PayListCallback payListCallback, int n, String s) {
		parent = payListCallback;
		code = n;
		message = s;
	}

	@Override
	public void run() {
		parent.callback
				.onError(
						code,
						StringUtil.isEmpty(message) ? ResultCodes.getErrorMessage(parent.context, code) : message);
	}
}
