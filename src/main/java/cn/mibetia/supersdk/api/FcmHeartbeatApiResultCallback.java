package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.FcmData;
import cn.mibetia.supersdk.parser.ResultCallback;

class FcmHeartbeatApiResultCallback
        implements ResultCallback {
    final FcmHeartbeatApi api;

    FcmHeartbeatApiResultCallback(FcmHeartbeatApi paramFcmHeartbeatApi) {
        api = paramFcmHeartbeatApi;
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
