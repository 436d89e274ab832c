package cn.mibetia.supersdk.callback;

import android.content.Context;

import cn.mibetia.supersdk.api.QueryTxBalanceApi;

import java.util.Map;

/**
 * Runs the balance query with CODE_120041.
 */
final class QueryTxBalanceRequestRunnable implements Runnable {
    final Context context;
    final ApiCallback callback;
    final Map params;

    QueryTxBalanceRequestRunnable(Context context, ApiCallback callback, Map params) {
        super();
        this.context = context;
        this.callback = callback;
        this.params = params;
    }

    public void run() {
        // A new api object is built on every run. The params map is passed on as given.
        new QueryTxBalanceApi(this.context, ApiConfig.CODE_120041, this.callback)
                .request(this.params);
    }

}
