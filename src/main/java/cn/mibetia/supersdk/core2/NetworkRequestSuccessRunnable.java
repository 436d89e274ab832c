package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.callback.ApiCallback;

/**
 * Success half of NetworkRequest's forwarding; the payload is passed to the wrapped callback
 * unchanged.
 */
@SuppressWarnings("WeakerAccess")
final class NetworkRequestSuccessRunnable implements Runnable {
    final ApiCallback callback;
    final Object data;

    NetworkRequestSuccessRunnable(ApiCallback callback, Object data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        callback.onSuccess(data);
    }
}
