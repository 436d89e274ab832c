package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.ActivateData;
import cn.mibetia.supersdk.parser.ResultCallback;

import com.bangcle.andJni.JniLib1589366039;

class ActivateApi$1
        implements ResultCallback {
    final ActivateApi api;

    ActivateApi$1(ActivateApi paramActivateApi) {
        api = paramActivateApi;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleSuccess((ActivateData) paramObject);
    }

    public void handleSuccess(ActivateData paramActivateData) {
        JniLib1589366039.cV(new Object[]{this, paramActivateData, 0});
    }

    @Override
    public void onError(int paramInt, String paramString) {
        JniLib1589366039.cV(new Object[]{this, paramInt, paramString, 1});
    }
}
