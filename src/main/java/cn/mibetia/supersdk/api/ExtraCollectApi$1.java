package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.CollectResult;
import cn.mibetia.supersdk.parser.ResultCallback;

class ExtraCollectApi$1
        implements ResultCallback {
    final ExtraCollectApi api;

    ExtraCollectApi$1(ExtraCollectApi paramExtraCollectApi) {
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
