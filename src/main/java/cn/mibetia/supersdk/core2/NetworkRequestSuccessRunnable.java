package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.callback.Callback3;

@SuppressWarnings("WeakerAccess")
final class NetworkRequestSuccessRunnable implements Runnable {
    final Callback3 callback;
    final Object data;

    NetworkRequestSuccessRunnable(Callback3 callback, Object data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        callback.onSuccess(data);
    }
}
