package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SimpleCallback;

class HClosure3 implements Runnable {
    final LaunchManager launchManager;
    final SimpleCallback callback;

    HClosure3(LaunchManager launchManager, SimpleCallback callback) {
        this.launchManager = launchManager;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.callback(null);
    }
}
