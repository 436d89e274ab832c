package cn.mibetia.supersdk.callback;

import android.content.Context;

import cn.mibetia.supersdk.api.GetCodeApi;

import java.util.Map;

/**
 * Runs the verification-code request with CODE_303006.
 */
final class GetCodeRequestRunnable implements Runnable {
    final Context context;
    final ApiCallback callback;
    final Map params;

    GetCodeRequestRunnable(Context context, ApiCallback callback, Map params) {
        super();
        this.context = context;
        this.callback = callback;
        this.params = params;
    }

    public void run() {
        // A new api object is built on every run. The params map is passed on as given.
        new GetCodeApi(this.context, ApiConfig.CODE_303006, this.callback)
                .request(this.params);
    }

}
