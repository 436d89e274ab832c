package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.GetCodeData;
import cn.mibetia.supersdk.parser.ResultCallback;

class GetCodeApiResultCallback
        implements ResultCallback {
    final GetCodeApi api;

    GetCodeApiResultCallback(GetCodeApi paramGetCodeApi) {
        api = paramGetCodeApi;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleSuccess((GetCodeData) paramObject);
    }

    public void handleSuccess(GetCodeData paramGetCodeData) {
        api.onSuccess(paramGetCodeData);
    }

    @Override
    public void onError(int paramInt, String paramString) {
        api.onError(paramInt, paramString);
    }
}
