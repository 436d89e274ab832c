/*
 * Does the same as InitResultWrapper for the forced init request: the reply is cast to InitData,
 * and success or error goes to InitRequests.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.bean.InitData;


final class InitResultWrapper2 implements ApiCallback {
	final ApiCallback callback;

	InitResultWrapper2(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object obj) {
		handleSuccess((InitData) obj);
	}

	public void handleSuccess(InitData data) {
        InitRequests.forwardSuccess(callback, data);
    }

	@Override
	public void onError(int errorCode, String errorMsg) {
		InitRequests.forwardError(callback, errorCode, errorMsg);
	}
}
