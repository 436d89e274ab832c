package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.bean.FcmData;
import cn.mibetia.supersdk.open.Callback2;

import com.bangcle.andJni.JniLib1589366039;

/**
 * 防沉迷回调的默认实现类
 */
 class FCMVerifyCallback implements Callback3{
	final FCMManager manager;
	final float amount;
	final Callback2 callback;

	FCMVerifyCallback(FCMManager fcmManager, float amount, Callback2 callback) {
		manager = fcmManager;
		this.amount = amount;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object obj) {
		handleFcmData((FcmData) obj);
	}

	 public void handleFcmData(FcmData fcmData) {
        JniLib1589366039.cV(new Object[]{this, fcmData, 929});
    }

	@Override
	public void onError(int code, String msg) {
		JniLib1589366039.cV(new Object[]{this, code, msg, 930});
	}
}
