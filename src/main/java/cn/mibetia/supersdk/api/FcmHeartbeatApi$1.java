package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.FcmData;
import cn.mibetia.supersdk.parser.ResultCallback;

import com.bangcle.andJni.JniLib1589366039;

class FcmHeartbeatApi$1
        implements ResultCallback {
    final FcmHeartbeatApi api;

    FcmHeartbeatApi$1(FcmHeartbeatApi paramFcmHeartbeatApi) {
        api = paramFcmHeartbeatApi;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleSuccess((FcmData) paramObject);
    }

    public void handleSuccess(FcmData paramFcmData) {
        JniLib1589366039.cV(new Object[]{this, paramFcmData, 35});
    }

    @Override
    public void onError(int paramInt, String paramString) {
        JniLib1589366039.cV(new Object[]{this, paramInt, paramString, 36});
    }
}
