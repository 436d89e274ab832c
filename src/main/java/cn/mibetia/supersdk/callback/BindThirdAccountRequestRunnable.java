package cn.mibetia.supersdk.callback;

import android.content.Context;

import cn.mibetia.supersdk.api.ConvertUserApi;

import java.util.Map;

final class BindThirdAccountRequestRunnable implements Runnable {
    final Context context;
    final Callback3 callback;
    final Map params;

    BindThirdAccountRequestRunnable(Context context, Callback3 callback, Map params) {
        super();
        this.context = context;
        this.callback = callback;
        this.params = params;
    }

    public void run() {
        new ConvertUserApi(this.context, ApiConfig.CODE_200001, this.callback)
                .request(this.params);
    }

}
