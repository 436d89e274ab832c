package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.parser.ResultCallback;

class CommonApiResultCallback
        implements ResultCallback {
    final CommonApi api;

    CommonApiResultCallback(CommonApi paramCommonApi) {
        api = paramCommonApi;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleSuccess((Void) paramObject);
    }

    public void handleSuccess(Void paramVoid) {
        api.onSuccess(paramVoid);
    }

    @Override
    public void onError(int paramInt, String paramString) {
        api.onError(paramInt, paramString);
    }
}
