package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.bean.ActivateData;
import cn.mibetia.supersdk.bean.InitData;

import com.bangcle.andJni.JniLib1589366039;

/**
 * 初始化相关的网络请求
 */
public class InitRequests {

	static void access$500(Callback3 callback, int errorCode, String errorMsg) {
		notifyError(callback, errorCode, errorMsg);
	}

	static void access$600(Callback3 callback, Object bean) {
		notifySuccess(callback, bean);
	}

	/**
	 * 请求初始化信息
	 */
	public static void requestBean(final Context context,
								   final Callback3<ActivateData> callback) {
		JniLib1589366039.cV(new Object[]{context, callback, 948});
	}

	/**
	 * 请求初始化基本信息
	 */
	public static void requestInitData(final Context context, final boolean isGetProductSign,
			final Callback3<InitData> callback) {
		JniLib1589366039.cV(new Object[]{context, isGetProductSign, callback, 949});
	}


	private static void notifyError(Callback3 callback, int errorCode,
			String errorMsg) {
		JniLib1589366039.cV(new Object[]{callback, errorCode, errorMsg, 950});
	}

	private static <T> void notifySuccess(Callback3<T> callback, T bean) {
		JniLib1589366039.cV(new Object[]{callback, bean, 951});
	}
}
