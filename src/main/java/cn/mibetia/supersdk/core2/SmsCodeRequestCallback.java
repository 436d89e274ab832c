package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.bean.GetCodeData;
import cn.mibetia.supersdk.callback.ApiCallback;


/**
 * Typed wrapper for an SMS code request: casts to GetCodeData and routes both outcomes through
 * NetworkRequest's forwarders.
 */
@SuppressWarnings("WeakerAccess")
final class SmsCodeRequestCallback implements ApiCallback {
    final ApiCallback callback;

    SmsCodeRequestCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object o) {
        forwardSuccess((GetCodeData) o);
    }

    public void forwardSuccess(GetCodeData result) {
        NetworkRequest.forwardSuccess(callback, result);
    }

    @Override
    public void onError(int code, String reason) {
        NetworkRequest.forwardError(callback, code, reason);
    }
}
