package cn.mibetia.supersdk.callback;

import android.content.Context;

import cn.mibetia.supersdk.api.FcmApi;

import java.util.Map;

/**
 * Runs the FCM pay check with CODE_191209.
 */
final class FcmPayCheckRequestRunnable implements Runnable {
    final Context context;
    final int flag;
    final ApiCallback callback;
    final Map params;

    FcmPayCheckRequestRunnable(Context context, int flag, ApiCallback callback, Map params) {
        super();
        this.context = context;
        this.flag = flag;
        this.callback = callback;
        this.params = params;
    }

    public void run() {
        // Only a flag of exactly 1 gives true. Zero, negative and any other value give false.
        new FcmApi(this.context, ApiConfig.CODE_191209, this.flag == 1, this.callback)
                .request(this.params);
    }

}
