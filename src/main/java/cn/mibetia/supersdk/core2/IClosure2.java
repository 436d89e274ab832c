package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.open.Callback;


final class IClosure2 implements Callback3 {
	final Callback callback;

	IClosure2(Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object object) {
		onPayResult((PayResult) object);
	}

	public void onPayResult(PayResult payResult) {
		if (callback != null) {
			AppUtils.runOnUiThread(new IClosure2x1(this, payResult));
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		if (callback != null) {
			AppUtils.runOnUiThread(new IClosure2x2(this, errorCode, errorMsg));
		}
	}
}
