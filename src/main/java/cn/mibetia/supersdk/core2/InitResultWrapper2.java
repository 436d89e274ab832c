package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.bean.InitData;

import com.bangcle.andJni.JniLib1589366039;

final class InitResultWrapper2 implements Callback3 {
	final Callback3 callback;

	InitResultWrapper2(Callback3 callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object obj) {
		handleSuccess((InitData) obj);
	}

	public void handleSuccess(InitData data) {
        JniLib1589366039.cV(new Object[]{this, data, 946});
    }

	@Override
	public void onError(int errorCode, String errorMsg) {
		JniLib1589366039.cV(new Object[]{this, errorCode, errorMsg, 947});
	}
}
