package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.FcmData;
import cn.mibetia.supersdk.parser.ResultCallback;

/**
 * Adapts the untyped parser callback to FcmApi.
 */
class FcmApiResultCallback
        implements ResultCallback {
    final FcmApi api;

    FcmApiResultCallback(FcmApi fcmApi) {
        api = fcmApi;
    }

    @Override
    public void onSuccess(Object t) {
        // A payload that is not FcmData throws ClassCastException, and the api is not notified.
        handleSuccess((FcmData) t);
    }

    public void handleSuccess(FcmData data) {
        api.onSuccess(data);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        api.onError(errorCode, errorMessage);
    }
}
