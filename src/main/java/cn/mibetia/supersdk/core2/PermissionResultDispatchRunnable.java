package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SimpleCallback;

/**
 * Delivers any result object to a SimpleCallback, so the callback must cast it.
 */
final class PermissionResultDispatchRunnable implements Runnable {
    final SimpleCallback callback;
    final Object result;

    PermissionResultDispatchRunnable(SimpleCallback callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.callback(result);
    }
}
