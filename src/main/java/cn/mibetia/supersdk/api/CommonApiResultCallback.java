package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.parser.ResultCallback;

/**
 * Adapts the untyped parser callback to CommonApi, which carries no result data.
 */
class CommonApiResultCallback
        implements ResultCallback {
    final CommonApi api;

    CommonApiResultCallback(CommonApi commonApi) {
        api = commonApi;
    }

    @Override
    public void onSuccess(Object t) {
        // The cast to Void only succeeds for null. Any real object throws ClassCastException.
        handleSuccess((Void) t);
    }

    public void handleSuccess(Void data) {
        api.onSuccess(data);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        api.onError(errorCode, errorMessage);
    }
}
