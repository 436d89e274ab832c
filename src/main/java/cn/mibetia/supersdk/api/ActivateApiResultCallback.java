package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.ActivateData;
import cn.mibetia.supersdk.parser.ResultCallback;

class ActivateApiResultCallback
        implements ResultCallback {
    final ActivateApi api;

    ActivateApiResultCallback(ActivateApi paramActivateApi) {
        api = paramActivateApi;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleSuccess((ActivateData) paramObject);
    }

    public void handleSuccess(ActivateData paramActivateData) {
        api.onSuccess(paramActivateData);
    }

    @Override
    public void onError(int paramInt, String paramString) {
        api.onError(paramInt, paramString);
    }
}
