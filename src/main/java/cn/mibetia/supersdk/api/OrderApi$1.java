package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.OrderData;
import cn.mibetia.supersdk.parser.ResultCallback;

import com.bangcle.andJni.JniLib1589366039;

class OrderApi$1
        implements ResultCallback {
    final OrderApi api;

    OrderApi$1(OrderApi paramOrderApi) {
        api = paramOrderApi;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleSuccess((OrderData) paramObject);
    }

    public void handleSuccess(OrderData paramOrderData) {
        JniLib1589366039.cV(new Object[]{this, paramOrderData, 61});
    }

    @Override
    public void onError(int paramInt, String paramString) {
        JniLib1589366039.cV(new Object[]{this, paramInt, paramString, 62});
    }
}
