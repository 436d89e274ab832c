package cn.mibetia.supersdk.callback;

import android.content.Context;

import cn.mibetia.supersdk.api.InitApi;

import java.util.Map;

/**
 * Runs the init request. Unlike the other runnables, the caller supplies the code.
 */
final class InitRequestRunnable implements Runnable {
    final Context context;
    final int configId;
    final ApiCallback callback;
    final Map params;

    InitRequestRunnable(Context context, int configId, ApiCallback callback, Map params) {
        super();
        this.context = context;
        this.configId = configId;
        this.callback = callback;
        this.params = params;
    }

    public void run() {
        // configId is passed through as the request code unchanged.
        new InitApi(this.context, this.configId, this.callback)
                .request(this.params);
    }

}
