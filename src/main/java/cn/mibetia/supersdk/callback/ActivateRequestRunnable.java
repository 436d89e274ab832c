package cn.mibetia.supersdk.callback;

import android.content.Context;

import cn.mibetia.supersdk.api.ActivateApi;

import java.util.Map;

/**
 * Runs the activate request off the calling thread, using fixed code CODE_120030.
 */
final class ActivateRequestRunnable implements Runnable {
    final Context context;
    final ApiCallback callback;
    final Map params;

    ActivateRequestRunnable(Context context, ApiCallback callback, Map params) {
        super();
        this.context = context;
        this.callback = callback;
        this.params = params;
    }

    public void run() {
        // A new api object is built on every run. The params map is passed on as given.
        new ActivateApi(this.context, ApiConfig.CODE_120030, this.callback)
                .request(this.params);
    }

}
