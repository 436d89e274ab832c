package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.bean.OrderData;
import cn.mibetia.supersdk.callback.ApiCallback;


/**
 * Casts the success payload to OrderData and routes both outcomes through PayManager's forwarders
 * rather than calling the wrapped callback directly.
 */
final class CreateOrderCallback implements ApiCallback {
	final ApiCallback callback;

	CreateOrderCallback(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object data) {
		onOrderData((OrderData) data);
	}

	public void onOrderData(OrderData orderData) {
		PayManager.forwardSuccess(callback, orderData);
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		PayManager.forwardError(callback, errorCode, errorMsg);
	}
}
