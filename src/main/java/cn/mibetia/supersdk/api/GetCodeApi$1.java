package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.GetCodeData;
import cn.mibetia.supersdk.parser.ResultCallback;

import com.bangcle.andJni.JniLib1589366039;

class GetCodeApi$1
        implements ResultCallback {
    final GetCodeApi api;

    GetCodeApi$1(GetCodeApi paramGetCodeApi) {
        api = paramGetCodeApi;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleSuccess((GetCodeData) paramObject);
    }

    public void handleSuccess(GetCodeData paramGetCodeData) {
        JniLib1589366039.cV(new Object[]{this, paramGetCodeData, 43});
    }

    @Override
    public void onError(int paramInt, String paramString) {
        JniLib1589366039.cV(new Object[]{this, paramInt, paramString, 44});
    }
}
