/*
 * Casts the untyped reply from SdkApi.initSdk to InitData and hands it, or the error, to
 * InitRequests for delivery to the caller.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.bean.InitData;


/**
 * 获取初始化所需信息的result回调
 */
final class InitResultWrapper implements ApiCallback {
    /**
     * May be null, in which case InitRequests drops both results.
     */
    final ApiCallback callback;

    InitResultWrapper(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        handleSuccess((InitData) obj);
    }

    public void handleSuccess(InitData initData) {
        InitRequests.forwardSuccess(callback, initData);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        InitRequests.forwardError(callback, errorCode, errorMsg);
    }

}
