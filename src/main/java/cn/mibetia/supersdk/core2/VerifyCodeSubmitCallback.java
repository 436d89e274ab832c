package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.callback.ApiCallback;


/**
 * Relays a verify-code submit response to the wrapped callback. Success carries no data.
 */
@SuppressWarnings("WeakerAccess")
final class VerifyCodeSubmitCallback implements ApiCallback {

    final ApiCallback callback;

    VerifyCodeSubmitCallback(ApiCallback callback) {
        this.callback = callback;
    }

    /**
     * The cast to Void passes only null, so any non-null payload throws ClassCastException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object o) {
        forwardSuccess((Void) o);
    }

    public void forwardSuccess(Void result) {
        NetworkRequest.forwardSuccess(callback, result);
    }

    @Override
    public void onError(int code, String reason) {
        NetworkRequest.forwardError(callback, code, reason);
    }
}
