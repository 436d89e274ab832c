package cn.mibetia.supersdk.callback;

import android.content.Context;

import cn.mibetia.supersdk.api.CommonApi;

import java.util.Map;

/**
 * Submits a verification code through CommonApi with CODE_303003.
 */
final class SubmitVerifyCodeRequestRunnable implements Runnable {
    final Context context;
    final ApiCallback callback;
    final Map params;

    SubmitVerifyCodeRequestRunnable(Context context, ApiCallback callback, Map params) {
        super();
        this.context = context;
        this.callback = callback;
        this.params = params;
    }

    public void run() {
        // This shares its code with BindAccountRequestRunnable but goes through CommonApi.
        new CommonApi(this.context, ApiConfig.CODE_303003, this.callback)
                .request(this.params);
    }

}
