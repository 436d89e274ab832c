package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.CollectResult;
import cn.mibetia.supersdk.parser.ResultCallback;

import com.bangcle.andJni.JniLib1589366039;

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
        JniLib1589366039.cV(new Object[]{this, paramCollectResult, 21});
    }

    @Override
    public void onError(int paramInt, String paramString) {
        JniLib1589366039.cV(new Object[]{this, paramInt, paramString, 22});
    }
}
