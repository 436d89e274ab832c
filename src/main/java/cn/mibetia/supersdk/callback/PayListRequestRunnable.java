package cn.mibetia.supersdk.callback;

import android.content.Context;

import cn.mibetia.supersdk.api.PayListApi;

import java.util.Map;

/**
 * Runs the pay-list request with CODE_230001.
 */
final class PayListRequestRunnable implements Runnable {
    final Context context;
    final ApiCallback callback;
    final Map params;

    PayListRequestRunnable(Context context, ApiCallback callback, Map params) {
        super();
        this.context = context;
        this.callback = callback;
        this.params = params;
    }

    public void run() {
        // A new api object is built on every run. The params map is passed on as given.
        new PayListApi(this.context, ApiConfig.CODE_230001, this.callback)
                .request(this.params);
    }

}
