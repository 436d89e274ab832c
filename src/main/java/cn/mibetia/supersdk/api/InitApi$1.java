package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.parser.ResultCallback;

class InitApi$1
        implements ResultCallback {
    final InitApi api;

    InitApi$1(InitApi paramInitApi) {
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
