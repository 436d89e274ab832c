package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SimpleCallback;

class HClosure implements Runnable {
    final LaunchManager launchManager;
    final SimpleCallback callback;

    HClosure(LaunchManager launchManager, SimpleCallback callback) {
        this.launchManager = launchManager;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.callback(null);
    }
}
