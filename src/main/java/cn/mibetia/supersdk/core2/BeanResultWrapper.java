/*
 * Casts the untyped notice reply to ActivateData and passes it, or the error, to InitRequests.
 * InitRequests drops both when the wrapped callback is null and otherwise posts them through
 * AppUtils.runOnUiThread.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.bean.ActivateData;


/**
 * 通过激活请求回来的初始化信息(未处理)的result回调
 */
final class BeanResultWrapper implements ApiCallback {
    final ApiCallback callback;

    BeanResultWrapper(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        handleSuccess((ActivateData) obj);
    }

    public void handleSuccess(ActivateData activateData) {
        InitRequests.forwardSuccess(callback, activateData);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        InitRequests.forwardError(callback, errorCode, errorMsg);
    }
}
