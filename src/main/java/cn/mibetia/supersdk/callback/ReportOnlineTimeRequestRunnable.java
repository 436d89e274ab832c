package cn.mibetia.supersdk.callback;

import android.content.Context;

import cn.mibetia.supersdk.api.ReportOnlineTimeApi;

import java.util.Map;

/**
 * Reports online time with CODE_210001.
 */
final class ReportOnlineTimeRequestRunnable implements Runnable {
    final Context context;
    final ApiCallback callback;
    final Map params;

    ReportOnlineTimeRequestRunnable(Context context, ApiCallback callback, Map params) {
        super();
        this.context = context;
        this.callback = callback;
        this.params = params;
    }

    public void run() {
        // A new api object is built on every run. The params map is passed on as given.
        new ReportOnlineTimeApi(this.context, ApiConfig.CODE_210001, this.callback)
                .request(this.params);
    }

}
