package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SimpleCallback;

class LaunchStepsDoneRunnable implements Runnable {
    final LaunchManager launchManager;
    final SimpleCallback callback;

    LaunchStepsDoneRunnable(LaunchManager launchManager, SimpleCallback callback) {
        this.launchManager = launchManager;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Null is the only payload; receivers treat the result as Void.
        callback.callback(null);
    }
}
