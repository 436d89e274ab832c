package cn.mibetia.supersdk.callback;

import android.content.Context;

import cn.mibetia.supersdk.api.ExtraCollectApi;

import java.util.Map;

/**
 * Submits collected info with CODE_120034.
 */
final class SubmitCollectInfoRequestRunnable implements Runnable {
    final Context context;
    final ApiCallback callback;
    final Map params;

    SubmitCollectInfoRequestRunnable(Context context, ApiCallback callback, Map params) {
        super();
        this.context = context;
        this.callback = callback;
        this.params = params;
    }

    public void run() {
        // A new api object is built on every run. The params map is passed on as given.
        new ExtraCollectApi(this.context, ApiConfig.CODE_120034, this.callback)
                .request(this.params);
    }

}
