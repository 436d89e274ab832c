/*
 * Places payment orders and queries payment results through SdkApi, wrapping the caller's callback
 * in response handlers from this package, and delivers success and error results to callers on the
 * main thread. forwardError and forwardSuccess are the package-visible entry points for delivering
 * those results, and a null callback drops them. It also keeps one process-wide channel pay info
 * string until reset clears it.
 */
package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.bean.OrderData;
import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.callback.SdkApi;
import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.open.Callback;
import cn.mibetia.supersdk.open.PayInfo;


/**
 * 支付管理类
 */
public class PayManager {
	/**
	 * 渠道支付信息
	 */
	private static String channelPayInfo;

	static void forwardError(ApiCallback orderCallback, int errorCode, String errorMsg) {
		dispatchError(orderCallback, errorCode, errorMsg);
	}

	static void forwardSuccess(ApiCallback callback, Object data) {
		dispatchSuccess(callback, data);
	}

	/**
	 * 请求支付（充值）
	 */
	static void startPay(Context context, PayInfo payInfo, String preOrderId, String extraInfo, int payChannel, ApiCallback<OrderData> orderCallback) {
		// The caller's callback is wrapped in CreateOrderCallback, which receives the order
		// response.
		SdkApi.createOrder(context, payInfo, preOrderId, extraInfo, payChannel, new CreateOrderCallback(orderCallback));
	}

	private static void dispatchError(ApiCallback orderCallback, int errorCode, String errorMsg) {
		if (orderCallback != null) {
			AppUtils.runOnUiThread(new CreateOrderErrorRunnable(orderCallback, errorCode, errorMsg));
		}
	}

	private static <T> void dispatchSuccess(ApiCallback<T> callback, T data) {
		if (callback != null) {
			AppUtils.runOnUiThread(new CreateOrderSuccessRunnable(callback, data));
		}
	}

	/**
	 * Waits delay milliseconds on the main handler before querying, and stamps the query with the
	 * time it is actually sent, not the time this method was called.
	 */
	static void checkPayResult(final Context context, final String orderId, final String accountId, final int paySdkChannelFlag, long delay, final Callback<PayResult> callback) {
		AppUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SdkApi.queryPayResult(context, orderId, accountId, paySdkChannelFlag, System.currentTimeMillis(),
						new CheckPayResultCallback(callback));
			}
		}, delay);
	}


	/**
	 * After this, getChannelPayInfo returns null until it is set again.
	 */
	static void reset() {
		channelPayInfo = null;
	}

	public static String getChannelPayInfo() {
		return channelPayInfo;
	}

	static void setChannelPayInfo(String channelPayInfo) {
		PayManager.channelPayInfo = channelPayInfo;
	}

}
