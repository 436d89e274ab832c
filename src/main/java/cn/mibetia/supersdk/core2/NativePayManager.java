/*
 * Runs the SDK's own checkout. startPay lists the cached pay types in a dialog, and the chosen
 * type becomes an order through SdkApi.createOrder. The order's pay link is then opened as an
 * external activity with a fixed request code. When that activity returns, onActivityResult asks
 * PayManager for the order's status, and finishPay reports paid or failed to the listener. The
 * pending order and the listener are static and shared across these steps. Cancelling the dialog
 * reports a cancel instead.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.bean.OrderData;
import cn.mibetia.supersdk.bean.PayListData;
import cn.mibetia.supersdk.bean.PayRequest;
import cn.mibetia.supersdk.callback.SdkApi;
import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.open.Callback;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.ui.pay.PayTypeAdapter;
import cn.mibetia.supersdk.ui.view.SDKDialog;
import cn.mibetia.supersdk.util.Md5Utils;
import cn.mibetia.supersdk.util.ResourceUtil;
import cn.mibetia.supersdk.util.ToastUtil;
import cn.mibetia.supersdk.util.LogUtil;


/**
 * 支付相关管理类
 */
public class NativePayManager {

	private static final String TAG = LogUtil.makeLogTag("NativePayManager");

	public static final String APP_ID = "1246";

	public static final int WECHAT_REQUEST_CODE = 666;
	/**
	 * Set by payOrder. Null means there is nothing to check, so a result with the request code but
	 * no order is ignored.
	 */
	private static OrderData pendingOrder;
	/**
	 * The listener for the checkout in progress. finishPay and a cancel both take it and clear it.
	 */
	private static SuperPayListener payListener;

	

	

	public static String sign(final String str, final long millis) {
		// Concatenates the string, the millisecond value and APP_ID in that order before hashing.
		// For example, "a" with 5 hashes "a5" followed by APP_ID.
		return Md5Utils.md5(str + millis + APP_ID);
	}

	public static void onActivityResult(Activity activity, int requestCode,
            int resultCode, Intent data, int payListener) {
		if (requestCode != WECHAT_REQUEST_CODE || pendingOrder == null) {
			return;
		}
		// Without an activity, the context from AppUtils.getContext() is used for the check and
		// the toast.
		final Context context = activity != null ? activity : AppUtils.getContext();
		PayManager.checkPayResult(context, pendingOrder.getOrderNum(), DataManager.getInstance().getOpenId(context),
				payListener, 0, new Callback<PayResult>() {
					@Override
					public void onSuccess(PayResult payResult) {
						handlePayMessage(context, payResult.getMessage());
						// Only STATUS_PAID counts as paid. Any other status is reported as a
						// failure carrying the reply's message.
						finishPay(payResult.getStatus() == PayResult.STATUS_PAID, payResult.getMessage());
					}

					@Override
					public void onFail(int code, String msg) {
						handlePayMessage(context, msg);
						finishPay(false, msg);
					}
				});
	}

	public static void startWechatPay(Activity activity, String url, int requestCode) {
		AppUtils.runOnUiThread(new WechatPayRunnable(url, activity, requestCode));
	}

	private static boolean isValidUrl(final String str) {
		return !TextUtils.isEmpty(str) && (str.startsWith("http") || str.startsWith("weixin://"));
	}

	public static void openWechatPay(final Activity activity, final String str) {
		if (isValidUrl(str)) {
			startWechatPay(activity, str, WECHAT_REQUEST_CODE);
		} else {
			SDKDialog.showAlert(activity, ResourceUtil.getString(activity, "super_wechat_pay_fail"),
					ResourceUtil.getString(activity, "super_close"), new PayFailClickListener(activity));
		}
	}

	public static void handlePayMessage(Context context, String message) {
		LogUtil.d(TAG, "handlePayMessage: " + message);
		if (!TextUtils.isEmpty(message)) {
			ToastUtil.show(context, message);
		}
	}

	public static void payOrder(Context context, final int payType, final PayRequest bean, final OrderData orderData) {
		LogUtil.d(TAG, "payOrder: payType = " + payType + ", request = " + bean);
		pendingOrder = orderData;
		// Launching for a result needs an Activity. With any other context, the failure text is
		// only shown as a toast.
		if (context instanceof Activity) {
			openWechatPay((Activity) context, orderData.getPayUrl());
		} else {
			handlePayMessage(context, ResourceUtil.getString(context, "super_wechat_pay_fail"));
		}
	}

	/**
	 * 自有收银台: the pay types (230001, loaded after init) to choose from, the order of the chosen one, its WeChat link
	 */
	public static void startPay(final Activity activity, final PayInfo payInfo, SuperPayListener listener) {
		payListener = listener;
		// The pay list must already be cached by requestPayList or initPay. isSupported checks for
		// that.
		final PayTypeAdapter adapter = new PayTypeAdapter(activity,
				DataManager.getInstance().getGlobalData(activity).getPayListData().getPayTypes(), 0);
		new AlertDialog.Builder(activity).setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				final PayRequest request = new PayRequest();
				// which is the tapped row, and its type id becomes the order's pay type.
				request.setPayType(adapter.getPayType(which).getTypeId());
				request.setPayInfo(payInfo);
				requestOrder(activity, request, new ApiCallback<OrderData>() {
					@Override
					public void onSuccess(OrderData orderData) {
						payOrder(activity, request.getPayType(), request, orderData);
					}

					@Override
					public void onError(int code, String msg) {
						finishPay(false, msg);
					}
				});
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				SuperCore.notifyPayCancel(SuperCore.getInstance(), payListener);
				payListener = null;
			}
		}).show();
	}

	static void finishPay(boolean paid, String message) {
		// The listener and order are taken and cleared before anyone is notified, so a callback
		// that starts a new checkout is not wiped out afterwards.
		SuperPayListener listener = payListener;
		payListener = null;
		pendingOrder = null;
		if (paid) {
			// SuperCore's pay state is cleared before onComplete. A null listener skips only the
			// notification.
			SuperCore.clearPayState(SuperCore.getInstance());
			if (listener != null) {
				listener.onComplete();
			}
		} else {
			SuperCore.notifyPayFail(SuperCore.getInstance(), message, listener);
		}
	}

	public static void requestOrder(final Context context,
									PayRequest payRequest, final ApiCallback<OrderData> callback) {
		SdkApi.createOrder(context, payRequest.getPayInfo(), null, null, payRequest.getPayType(),
				new PayOrderCallback(callback, context));
	}

	/**
	 * 检测到当前SDK支持的支付方式，是否可以进行支付
	 */
	public static boolean isSupported(final Context context) {
		if (!checkPayEnabled(context)) {
			return false;
		}
		PayListData payListData = DataManager.getInstance().getGlobalData(context).getPayListData();
		// Requires native pay to be enabled in the init data and a non-empty list of pay types to
		// be cached.
		return payListData != null && payListData.getPayTypes() != null && !payListData.getPayTypes().isEmpty();
	}


	public static void requestPayList(final Context context, final ApiCallback<PayListData> callback) {
		SdkApi.queryPayList(context, new PayListCallback(callback, context));
	}

	/**
	 * 检查支付功能是否可用
	 */
	private static boolean checkPayEnabled(Context context) {
		return DataManager.getInstance().getInitData(context).isNativePayEnabled();
	}

	public static void initPay(Context context) {
		// Even with a null callback, the list is still cached, because PayListCallback stores it
		// before checking the callback.
		requestPayList(context, null);
	}

	public static void resetPay(Context context) {
		// Dropping the cached list makes isSupported return false until the list is fetched again.
		pendingOrder = null;
		DataManager.getInstance().getGlobalData(context).setPayListData(null);
	}


}
