package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.bean.OrderData;
import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.open.Callback;
import cn.mibetia.supersdk.open.PayInfo;

import com.bangcle.andJni.JniLib1589366039;

/**
 * 支付管理类
 */
public class PayManager {
	/**
	 * 渠道支付信息
	 */
	private static String channelPayInfo;

	static void access$500(Callback3 orderCallback, int errorCode, String errorMsg) {
		dispatchError(orderCallback, errorCode, errorMsg);
	}

	static void access$600(Callback3 callback, Object data) {
		dispatchSuccess(callback, data);
	}

	/**
	 * 请求支付（充值）
	 */
	static void startPay(Context context, PayInfo payInfo, String preOrderId, String extraInfo, int payChannel, Callback3<OrderData> orderCallback) {
		JniLib1589366039.cV(new Object[]{context, payInfo, preOrderId, extraInfo, payChannel, orderCallback, 982});
	}

	private static void dispatchError(Callback3 orderCallback, int errorCode, String errorMsg) {
		JniLib1589366039.cV(new Object[]{orderCallback, errorCode, errorMsg, 983});
	}

	private static <T> void dispatchSuccess(Callback3<T> callback, T data) {
		JniLib1589366039.cV(new Object[]{callback, data, 984});
	}

	static void checkPayResult(final Context context, final String orderId, final String accountId, final int paySdkChannelFlag, long delay, final Callback<PayResult> callback) {
		JniLib1589366039.cV(new Object[]{context, orderId, accountId, paySdkChannelFlag, delay, callback, 985});
	}


	static void reset() {
		JniLib1589366039.cV(new Object[]{986});
	}

	public static String getChannelPayInfo() {
		return (String) JniLib1589366039.cL(new Object[]{987});
	}

	static void setChannelPayInfo(String channelPayInfo) {
		JniLib1589366039.cV(new Object[]{channelPayInfo, 988});
	}

}
