package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.callback.ApiCallback;

/**
 * Delivers the order payload as a plain Object to the wrapped callback.
 */
final class CreateOrderSuccessRunnable implements Runnable {
    final ApiCallback callback;
    final Object data;

    CreateOrderSuccessRunnable(ApiCallback callback, Object data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        callback.onSuccess(data);
    }
}
