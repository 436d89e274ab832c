package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.OrderData;
import cn.mibetia.supersdk.parser.ResultCallback;

/**
 * Adapts the parser callback to OrderApi and releases the pending-order guard on either outcome.
 */
class OrderApiResultCallback
        implements ResultCallback {
    final OrderApi api;

    OrderApiResultCallback(OrderApi orderApi) {
        api = orderApi;
    }

    @Override
    public void onSuccess(Object t) {
        handleSuccess((OrderData) t);
    }

    public void handleSuccess(OrderData data) {
        // Released before the api is notified, so its handlers never see the order still pending.
        if (OrderApi.isOrderGuardEnabled(api)) {
            OrderApi.releasePendingOrder(api);
        }
        api.onSuccess(data);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Released on error too. Otherwise a failed request would leave the guard held.
        if (OrderApi.isOrderGuardEnabled(api)) {
            OrderApi.releasePendingOrder(api);
        }
        api.onError(errorCode, errorMessage);
    }
}
