package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.GetCodeData;
import cn.mibetia.supersdk.parser.ResultCallback;

/**
 * Adapts the untyped parser callback to GetCodeApi.
 */
class GetCodeApiResultCallback
        implements ResultCallback {
    final GetCodeApi api;

    GetCodeApiResultCallback(GetCodeApi getCodeApi) {
        api = getCodeApi;
    }

    @Override
    public void onSuccess(Object t) {
        // A payload that is not GetCodeData throws ClassCastException, and the api is not
        // notified.
        handleSuccess((GetCodeData) t);
    }

    public void handleSuccess(GetCodeData data) {
        api.onSuccess(data);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        api.onError(errorCode, errorMessage);
    }
}
