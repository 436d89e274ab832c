/*
 * When run, reports the order error to the caller, substituting the ResultCodes text for an empty
 * message. In startPay, this ends the checkout as failed.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.code.ResultCodes;
import cn.mibetia.supersdk.util.StringUtil;

class PayOrderErrorRunnable implements Runnable {
	final PayOrderCallback parent;
	final int code;
	final String message;

	PayOrderErrorRunnable(PayOrderCallback parent, int code, String message) {
		this.parent = parent;
		this.code = code;
		this.message = message;
	}

	@Override
	public void run() {
		parent.callback
				.onError(
						code,
						StringUtil.isEmpty(message) ? ResultCodes.getErrorMessage(parent.context, code) : message);
	}
}
