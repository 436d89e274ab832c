package cn.mibetia.supersdk.callback;

import android.content.Context;

import cn.mibetia.supersdk.api.PayResultApi;

import java.util.Map;

/**
 * Runs one pay-result query with CODE_120042.
 */
final class QueryPayResultRequestRunnable implements Runnable {
    final Context context;
    final String orderId;
    final int retryCount;
    final long startTime;
    final ApiCallback callback;
    final Map params;

    QueryPayResultRequestRunnable(Context context, String orderId, int retryCount, long startTime, ApiCallback callback, Map params) {
        super();
        this.context = context;
        this.orderId = orderId;
        this.retryCount = retryCount;
        this.startTime = startTime;
        this.callback = callback;
        this.params = params;
    }

    public void run() {
        // retryCount and startTime are handed to PayResultApi unchanged. This class keeps no retry
        // state of its own.
        new PayResultApi(this.context, ApiConfig.CODE_120042, this.orderId,
                this.retryCount, this.startTime, this.callback)
                .request(this.params);
    }

}
