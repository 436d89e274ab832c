package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.callback.Callback3;

final class CreateOrderSuccessRunnable implements Runnable {
    final Callback3 callback;
    final Object data;

    CreateOrderSuccessRunnable(Callback3 callback, Object data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        callback.onSuccess(data);
    }
}
