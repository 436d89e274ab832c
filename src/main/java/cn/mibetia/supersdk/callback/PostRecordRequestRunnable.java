package cn.mibetia.supersdk.callback;

import android.content.Context;

import cn.mibetia.supersdk.api.CommonApi;

import java.util.Map;

/**
 * Posts a record through CommonApi with CODE_303001.
 */
final class PostRecordRequestRunnable implements Runnable {
    final Context context;
    final ApiCallback callback;
    final Map params;

    PostRecordRequestRunnable(Context context, ApiCallback callback, Map params) {
        super();
        this.context = context;
        this.callback = callback;
        this.params = params;
    }

    public void run() {
        // A new api object is built on every run. The params map is passed on as given.
        new CommonApi(this.context, ApiConfig.CODE_303001, this.callback)
                .request(this.params);
    }

}
