package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.ActivateData;
import cn.mibetia.supersdk.parser.ResultCallback;

/**
 * Adapts the untyped parser callback to ActivateApi.
 */
class ActivateApiResultCallback
        implements ResultCallback {
    final ActivateApi api;

    ActivateApiResultCallback(ActivateApi activateApi) {
        api = activateApi;
    }

    @Override
    public void onSuccess(Object t) {
        // A payload that is not ActivateData throws ClassCastException, and the api is not
        // notified.
        handleSuccess((ActivateData) t);
    }

    public void handleSuccess(ActivateData data) {
        api.onSuccess(data);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        api.onError(errorCode, errorMessage);
    }
}
