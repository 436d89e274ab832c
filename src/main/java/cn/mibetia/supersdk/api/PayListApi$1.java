package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.PayListData;
import cn.mibetia.supersdk.parser.ResultCallback;

import com.bangcle.andJni.JniLib1589366039;

class PayListApi$1
        implements ResultCallback {
    final PayListApi api;

    PayListApi$1(PayListApi paramPayListApi) {
        api = paramPayListApi;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleSuccess((PayListData) paramObject);
    }

    public void handleSuccess(PayListData paramPayListData) {
        JniLib1589366039.cV(new Object[]{this, paramPayListData, 69});
    }

    @Override
    public void onError(int paramInt, String paramString) {
        JniLib1589366039.cV(new Object[]{this, paramInt, paramString, 70});
    }
}
