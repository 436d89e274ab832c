/*
 * When run, hands the created order to the caller's onSuccess. In startPay, that opens the order's
 * pay link.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.bean.OrderData;

class PayOrderSuccessRunnable implements Runnable {
	final PayOrderCallback parent;
	final OrderData order;

	PayOrderSuccessRunnable(PayOrderCallback parent, OrderData order) {
		this.parent = parent;
		this.order = order;
	}

	@Override
	public void run() {
		parent.callback.onSuccess(order);
	}
}
