package cn.mibetia.supersdk.callback;

import android.content.Context;

import cn.mibetia.supersdk.api.CommonApi;

import java.util.Map;

final class ReportLogoutRequestRunnable implements Runnable {
    final Context context;
    final Callback3 callback;
    final Map params;

    ReportLogoutRequestRunnable(Context context, Callback3 callback, Map params) {
        super();
        this.context = context;
        this.callback = callback;
        this.params = params;
    }

    public void run() {
        new CommonApi(this.context, ApiConfig.CODE_303002, this.callback)
                .request(this.params);
    }

}
