package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.open.Callback;


/**
 * Moves pay-result outcomes onto the UI thread for the caller's Callback; with a null callback
 * both outcomes are dropped.
 */
final class CheckPayResultCallback implements ApiCallback {
	final Callback callback;

	CheckPayResultCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object object) {
		onPayResult((PayResult) object);
	}

	public void onPayResult(PayResult payResult) {
		if (callback != null) {
			AppUtils.runOnUiThread(new CheckPayResultSuccessRunnable(this, payResult));
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		if (callback != null) {
			AppUtils.runOnUiThread(new CheckPayResultFailRunnable(this, errorCode, errorMsg));
		}
	}
}
