package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.FcmData;
import cn.mibetia.supersdk.parser.ResultCallback;

/**
 * Adapts the untyped parser callback to FcmHeartbeatApi, which shares the FcmData type with
 * FcmApi.
 */
class FcmHeartbeatApiResultCallback
        implements ResultCallback {
    final FcmHeartbeatApi api;

    FcmHeartbeatApiResultCallback(FcmHeartbeatApi fcmHeartbeatApi) {
        api = fcmHeartbeatApi;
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
