package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.FcmData;
import cn.mibetia.supersdk.parser.ResultCallback;

import com.bangcle.andJni.JniLib1589366039;

class FcmApi$1
        implements ResultCallback {
    final FcmApi api;

    FcmApi$1(FcmApi paramFcmApi) {
        api = paramFcmApi;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleSuccess((FcmData) paramObject);
    }

    public void handleSuccess(FcmData paramFcmData) {
        JniLib1589366039.cV(new Object[]{this, paramFcmData, 25});
    }

    @Override
    public void onError(int paramInt, String paramString) {
        JniLib1589366039.cV(new Object[]{this, paramInt, paramString, 26});
    }
}
