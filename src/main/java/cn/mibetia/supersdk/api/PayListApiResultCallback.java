package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.PayListData;
import cn.mibetia.supersdk.parser.ResultCallback;

class PayListApiResultCallback
        implements ResultCallback {
    final PayListApi api;

    PayListApiResultCallback(PayListApi paramPayListApi) {
        api = paramPayListApi;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleSuccess((PayListData) paramObject);
    }

    public void handleSuccess(PayListData paramPayListData) {
        api.onSuccess(paramPayListData);
    }

    @Override
    public void onError(int paramInt, String paramString) {
        api.onError(paramInt, paramString);
    }
}
