package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.open.Callback;

import com.bangcle.andJni.JniLib1589366039;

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
		JniLib1589366039.cV(new Object[]{this, payResult, 980});
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		JniLib1589366039.cV(new Object[]{this, errorCode, errorMsg, 981});
	}
}
