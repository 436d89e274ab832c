package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.PayListData;
import cn.mibetia.supersdk.parser.ResultCallback;

/**
 * Adapts the untyped parser callback to PayListApi.
 */
class PayListApiResultCallback
        implements ResultCallback {
    final PayListApi api;

    PayListApiResultCallback(PayListApi payListApi) {
        api = payListApi;
    }

    @Override
    public void onSuccess(Object t) {
        // A payload that is not PayListData throws ClassCastException, and the api is not
        // notified.
        handleSuccess((PayListData) t);
    }

    public void handleSuccess(PayListData data) {
        api.onSuccess(data);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        api.onError(errorCode, errorMessage);
    }
}
