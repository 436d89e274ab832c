package cn.mibetia.supersdk.callback;

import android.content.Context;

import cn.mibetia.supersdk.api.ConvertUserApi;

import java.util.Map;

/**
 * Runs the account-bind request through ConvertUserApi with CODE_303003.
 */
final class BindAccountRequestRunnable implements Runnable {
    final Context context;
    final ApiCallback callback;
    final Map params;

    BindAccountRequestRunnable(Context context, ApiCallback callback, Map params) {
        super();
        this.context = context;
        this.callback = callback;
        this.params = params;
    }

    public void run() {
        // SubmitVerifyCodeRequestRunnable uses the same code but goes through CommonApi.
        new ConvertUserApi(this.context, ApiConfig.CODE_303003, this.callback)
                .request(this.params);
    }

}
