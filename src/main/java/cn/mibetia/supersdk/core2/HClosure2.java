package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SimpleCallback;

class HClosure2 implements Runnable {
    final LaunchManager launchManager;
    final SimpleCallback callback;

    HClosure2(LaunchManager launchManager, SimpleCallback callback) {
        this.launchManager = launchManager;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.callback(null);
    }
}
