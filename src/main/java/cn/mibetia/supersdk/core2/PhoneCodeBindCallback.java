package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.bean.ConvertUserData;
import cn.mibetia.supersdk.callback.ApiCallback;


/**
 * Typed wrapper for a bind request: the payload is cast to ConvertUserData and both outcomes go
 * through NetworkRequest's forwarders.
 */
@SuppressWarnings("WeakerAccess")
final class PhoneCodeBindCallback implements ApiCallback {
    final ApiCallback callback;

    PhoneCodeBindCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object o) {
        forwardSuccess((ConvertUserData) o);
    }

    public void forwardSuccess(ConvertUserData result) {
        NetworkRequest.forwardSuccess(callback, result);
    }

    @Override
    public void onError(int code, String reason) {
        NetworkRequest.forwardError(callback, code, reason);
    }
}
