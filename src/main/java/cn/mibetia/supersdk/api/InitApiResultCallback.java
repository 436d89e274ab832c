package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.parser.ResultCallback;

class InitApiResultCallback
        implements ResultCallback {
    final InitApi api;

    InitApiResultCallback(InitApi paramInitApi) {
        api = paramInitApi;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleSuccess((InitData) paramObject);
    }

    public void handleSuccess(InitData paramInitData) {
        api.onSuccess(paramInitData);
    }

    @Override
    public void onError(int paramInt, String paramString) {
        api.onError(paramInt, paramString);
    }
}
