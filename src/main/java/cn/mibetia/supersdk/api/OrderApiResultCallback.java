package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.OrderData;
import cn.mibetia.supersdk.parser.ResultCallback;

class OrderApiResultCallback
        implements ResultCallback {
    final OrderApi api;

    OrderApiResultCallback(OrderApi paramOrderApi) {
        api = paramOrderApi;
    }

    @Override
    public void onSuccess(Object paramObject) {
        handleSuccess((OrderData) paramObject);
    }

    public void handleSuccess(OrderData paramOrderData) {
        if (OrderApi.isOrderGuardEnabled(api)) {
            OrderApi.releasePendingOrder(api);
        }
        api.onSuccess(paramOrderData);
    }

    @Override
    public void onError(int paramInt, String paramString) {
        if (OrderApi.isOrderGuardEnabled(api)) {
            OrderApi.releasePendingOrder(api);
        }
        api.onError(paramInt, paramString);
    }
}
