package cn.mibetia.supersdk.callback;

import android.content.Context;

import cn.mibetia.supersdk.api.OrderApi;
import cn.mibetia.supersdk.open.PayInfo;

import java.util.Map;

/**
 * Runs the create-order request with CODE_120033 for the given payInfo.
 */
final class CreateOrderRequestRunnable implements Runnable {
    final Context context;
    final PayInfo payInfo;
    final ApiCallback callback;
    final Map params;

    CreateOrderRequestRunnable(Context context, PayInfo payInfo, ApiCallback callback, Map params) {
        super();
        this.context = context;
        this.payInfo = payInfo;
        this.callback = callback;
        this.params = params;
    }

    public void run() {
        // getOrder() is read when run executes, not at construction, so later changes to payInfo
        // are seen.
        new OrderApi(this.context, ApiConfig.CODE_120033, this.payInfo.getOrder(), this.callback)
                .request(this.params);
    }

}
