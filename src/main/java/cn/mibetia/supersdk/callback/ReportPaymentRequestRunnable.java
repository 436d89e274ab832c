package cn.mibetia.supersdk.callback;

import android.content.Context;

import cn.mibetia.supersdk.api.SubmitTxPayResultApi;

import java.util.Map;

/**
 * Submits a payment result with CODE_120040.
 */
final class ReportPaymentRequestRunnable implements Runnable {
    final Context context;
    final ApiCallback callback;
    final Map params;

    ReportPaymentRequestRunnable(Context context, ApiCallback callback, Map params) {
        super();
        this.context = context;
        this.callback = callback;
        this.params = params;
    }

    public void run() {
        // A new api object is built on every run. The params map is passed on as given.
        new SubmitTxPayResultApi(this.context, ApiConfig.CODE_120040, this.callback)
                .request(this.params);
    }

}
