package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.FcmData;
import cn.mibetia.supersdk.parser.ResultCallback;

class FcmApiResultCallback
        implements ResultCallback {
    final FcmApi api;

    FcmApiResultCallback(FcmApi paramFcmApi) {
        api = paramFcmApi;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleSuccess((FcmData) paramObject);
    }

    public void handleSuccess(FcmData paramFcmData) {
        api.onSuccess(paramFcmData);
    }

    @Override
    public void onError(int paramInt, String paramString) {
        api.onError(paramInt, paramString);
    }
}
