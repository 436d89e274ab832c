package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.ConvertUserData;
import cn.mibetia.supersdk.parser.ResultCallback;

/**
 * Adapts the untyped parser callback to ConvertUserApi.
 */
class ConvertUserApiResultCallback
        implements ResultCallback {
    final ConvertUserApi api;

    ConvertUserApiResultCallback(ConvertUserApi convertUserApi) {
        api = convertUserApi;
    }

    @Override
    public void onSuccess(Object t) {
        // A payload that is not ConvertUserData throws ClassCastException, and the api is not
        // notified.
        handleSuccess((ConvertUserData) t);
    }

    public void handleSuccess(ConvertUserData data) {
        api.onSuccess(data);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        api.onError(errorCode, errorMessage);
    }
}
