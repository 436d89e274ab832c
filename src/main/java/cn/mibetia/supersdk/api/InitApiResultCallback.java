package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.parser.ResultCallback;

/**
 * Adapts the untyped parser callback to InitApi.
 */
class InitApiResultCallback
        implements ResultCallback {
    final InitApi api;

    InitApiResultCallback(InitApi initApi) {
        api = initApi;
    }

    @Override
    public void onSuccess(Object t) {
        // A payload that is not InitData throws ClassCastException, and the api is not notified.
        handleSuccess((InitData) t);
    }

    public void handleSuccess(InitData data) {
        api.onSuccess(data);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        api.onError(errorCode, errorMessage);
    }
}
