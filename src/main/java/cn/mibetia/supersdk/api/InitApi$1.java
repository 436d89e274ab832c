package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.parser.ResultCallback;

import com.bangcle.andJni.JniLib1589366039;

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
        JniLib1589366039.cV(new Object[]{this, paramInitData, 47});
    }

    @Override
    public void onError(int paramInt, String paramString) {
        JniLib1589366039.cV(new Object[]{this, paramInt, paramString, 48});
    }
}
