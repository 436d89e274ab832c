package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.parser.ResultCallback;

import com.bangcle.andJni.JniLib1589366039;

class CommonApi$1
        implements ResultCallback {
    final CommonApi api;

    CommonApi$1(CommonApi paramCommonApi) {
        api = paramCommonApi;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleSuccess((Void) paramObject);
    }

    public void handleSuccess(Void paramVoid) {
        JniLib1589366039.cV(new Object[]{this, paramVoid, 13});
    }

    @Override
    public void onError(int paramInt, String paramString) {
        JniLib1589366039.cV(new Object[]{this, paramInt, paramString, 14});
    }
}
