package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.bean.OrderData;
import cn.mibetia.supersdk.bean.PayListData;
import cn.mibetia.supersdk.bean.PayRequest;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

/**
 * 支付相关管理类
 */
public class NativePayManager {

	private static final String TAG = LogUtil.makeLogTag("NativePayManager");

	public static final String APP_ID = "1246";

	public static final int WECHAT_REQUEST_CODE = 666;

	

	

	public static String sign(final String str, final long millis) {
		return (String) JniLib1589366039.cL(new Object[]{str, millis, 958});
	}

	public static void onActivityResult(Activity activity, int requestCode,
            int resultCode, Intent data, int payListener) {
		JniLib1589366039.cV(new Object[]{activity, requestCode, resultCode, data, payListener, 959});
	}

	public static void startWechatPay(Activity activity, String url, int requestCode) {
		JniLib1589366039.cV(new Object[]{activity, url, requestCode, 960});
	}

	private static boolean isValidUrl(final String str) {
		return JniLib1589366039.cZ(new Object[]{str, 963});
	}

	public static void openWechatPay(final Activity activity, final String str) {
		JniLib1589366039.cV(new Object[]{activity, str, 964});
	}

	public static void handlePayMessage(Context context, String message) {
		JniLib1589366039.cV(new Object[]{context, message, 965});
	}

	public static void payOrder(Context context, final int payType, final PayRequest bean, final OrderData orderData) {
		JniLib1589366039.cV(new Object[]{context, payType, bean, orderData, 961});
	}

	public static void requestOrder(final Context context,
									PayRequest payRequest, final Callback3<OrderData> callback) {
		JniLib1589366039.cV(new Object[]{context, payRequest, callback, 962});
	}

	/**
	 * 检测到当前SDK支持的支付方式，是否可以进行支付
	 */
	public static boolean isSupported(final Context context) {
		return JniLib1589366039.cZ(new Object[]{context, 967});
	}


	public static void requestPayList(final Context context, final Callback3<PayListData> callback) {
		JniLib1589366039.cV(new Object[]{context, callback, 966});
	}

	/**
	 * 检查支付功能是否可用
	 */
	private static boolean checkPayEnabled(Context context) {
		return JniLib1589366039.cZ(new Object[]{context, 968});
	}

	public static void initPay(Context context) {
		JniLib1589366039.cV(new Object[]{context, 969});
	}

	public static void resetPay(Context context) {
		JniLib1589366039.cV(new Object[]{context, 970});
	}


}
