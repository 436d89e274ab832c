package cn.mibetia.supersdk.callback;

import android.content.Context;

import cn.mibetia.supersdk.api.ConvertUserApi;

import java.util.Map;

/**
 * Runs the third-party bind request through ConvertUserApi with CODE_200001.
 */
final class BindThirdAccountRequestRunnable implements Runnable {
    final Context context;
    final ApiCallback callback;
    final Map params;

    BindThirdAccountRequestRunnable(Context context, ApiCallback callback, Map params) {
        super();
        this.context = context;
        this.callback = callback;
        this.params = params;
    }

    public void run() {
        // A new api object is built on every run. The params map is passed on as given.
        new ConvertUserApi(this.context, ApiConfig.CODE_200001, this.callback)
                .request(this.params);
    }

}
