package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.callback.Callback3;

@SuppressWarnings("WeakerAccess")
final class AClosure6 implements Runnable {
    final Callback3 callback;
    final Object data;

    AClosure6(Callback3 callback, Object data) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        callback.onSuccess(data);
    }
}
