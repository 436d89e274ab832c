/*
 * Starts the init-time requests through SdkApi. Their results come back through wrapper callbacks
 * that call forwardSuccess and forwardError. Those drop results when the caller's callback is null
 * and otherwise post a SuccessRunnable or an ErrorRunnable through AppUtils.runOnUiThread.
 */
package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.callback.SdkApi;
import cn.mibetia.supersdk.bean.ActivateData;
import cn.mibetia.supersdk.bean.InitData;


/**
 * 初始化相关的网络请求
 */
public class InitRequests {

	static void forwardError(ApiCallback callback, int errorCode, String errorMsg) {
		notifyError(callback, errorCode, errorMsg);
	}

	static void forwardSuccess(ApiCallback callback, Object bean) {
		notifySuccess(callback, bean);
	}

	/**
	 * 请求初始化信息
	 */
	public static void requestBean(final Context context,
								   final ApiCallback<ActivateData> callback) {
		SdkApi.fetchNotice(context, new BeanResultWrapper(callback));
	}

	/**
	 * 请求初始化基本信息
	 */
	public static void requestInitData(final Context context, final boolean isGetProductSign,
			final ApiCallback<InitData> callback) {
		// The flag chooses initSdkForce or initSdk. Both replies are delivered the same way.
		if (isGetProductSign) {
			SdkApi.initSdkForce(context, new InitResultWrapper2(callback));
		} else {
			SdkApi.initSdk(context, new InitResultWrapper(callback));
		}
	}


	private static void notifyError(ApiCallback callback, int errorCode,
			String errorMsg) {
		if (callback != null) {
			// ErrorRunnable fills in an empty message from ResultCodes.
			AppUtils.runOnUiThread(new ErrorRunnable(callback, errorCode, errorMsg));
		}
	}

	private static <T> void notifySuccess(ApiCallback<T> callback, T bean) {
		if (callback != null) {
			AppUtils.runOnUiThread(new SuccessRunnable(callback, bean));
		}
	}
}
