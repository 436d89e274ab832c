package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.CollectResult;
import cn.mibetia.supersdk.parser.ResultCallback;

class ExtraCollectApiResultCallback
        implements ResultCallback {
    final ExtraCollectApi api;

    ExtraCollectApiResultCallback(ExtraCollectApi paramExtraCollectApi) {
        api = paramExtraCollectApi;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleSuccess((CollectResult) paramObject);
    }

    public void handleSuccess(CollectResult paramCollectResult) {
        api.onSuccess(paramCollectResult);
    }

    @Override
    public void onError(int paramInt, String paramString) {
        api.onError(paramInt, paramString);
    }
}
