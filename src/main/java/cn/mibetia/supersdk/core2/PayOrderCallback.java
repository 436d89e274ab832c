/*
 * Receives the created order from SdkApi.createOrder. If the caller gave a callback, the order or
 * the error is posted to it through PayOrderSuccessRunnable or PayOrderErrorRunnable. Unlike
 * PayListCallback, it caches nothing.
 */
package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.bean.OrderData;


/**
 * 支付请求结果回调的默认实现类，实现自 {@link ApiCallback}
 */
final class PayOrderCallback implements ApiCallback {
	final ApiCallback callback;
	final Context context;

	PayOrderCallback(final ApiCallback callback, Context context) {
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onSuccess(final Object obj) {
		handleSuccess((OrderData) obj);
	}
	public void handleSuccess(final OrderData orderData) {
        // With a null callback, the order is dropped.
        if (callback != null) {
            AppUtils.runOnUiThread(new PayOrderSuccessRunnable(this, orderData));
        }
    }

	@Override
	public void onError(final int n, final String s) {
		if (callback != null) {
		    AppUtils.runOnUiThread(new PayOrderErrorRunnable(this, n, s));
		}
	}
}
