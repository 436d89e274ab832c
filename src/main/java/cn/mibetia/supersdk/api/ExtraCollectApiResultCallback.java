package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.CollectResult;
import cn.mibetia.supersdk.parser.ResultCallback;

/**
 * Adapts the untyped parser callback to ExtraCollectApi.
 */
class ExtraCollectApiResultCallback
        implements ResultCallback {
    final ExtraCollectApi api;

    ExtraCollectApiResultCallback(ExtraCollectApi extraCollectApi) {
        api = extraCollectApi;
    }

    @Override
    public void onSuccess(Object t) {
        // A payload that is not CollectResult throws ClassCastException, and the api is not
        // notified.
        handleSuccess((CollectResult) t);
    }

    public void handleSuccess(CollectResult result) {
        api.onSuccess(result);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        api.onError(errorCode, errorMessage);
    }
}
