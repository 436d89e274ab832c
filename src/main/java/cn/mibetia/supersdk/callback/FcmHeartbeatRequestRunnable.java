package cn.mibetia.supersdk.callback;

import android.content.Context;

import cn.mibetia.supersdk.api.FcmHeartbeatApi;

import java.util.Map;

/**
 * Runs the FCM heartbeat request with CODE_191210.
 */
final class FcmHeartbeatRequestRunnable implements Runnable {
    final Context context;
    final ApiCallback callback;
    final Map params;

    FcmHeartbeatRequestRunnable(Context context, ApiCallback callback, Map params) {
        super();
        this.context = context;
        this.callback = callback;
        this.params = params;
    }

    public void run() {
        // A new api object is built on every run. The params map is passed on as given.
        new FcmHeartbeatApi(this.context, ApiConfig.CODE_191210, this.callback)
                .request(this.params);
    }

}
