package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.parser.ResultCallback;

/**
 * Adapts the untyped parser callback to PayResultApi.
 */
class PayResultApiResultCallback
implements ResultCallback {
    final PayResultApi payResultApi;

    PayResultApiResultCallback(PayResultApi payResultApi) {
        this.payResultApi = payResultApi;
    }

    @Override
    public void onSuccess(Object t) {
        // A payload that is not PayResult throws ClassCastException, and the api is not notified.
        this.handleResult((PayResult)t);
    }

    public void handleResult(PayResult result) {
        payResultApi.onSuccess(result);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        payResultApi.onError(errorCode, errorMessage);
    }
}
