package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SimpleCallback;

class LaunchCallbackRunnable implements Runnable {
    final LaunchManager launchManager;
    final SimpleCallback callback;

    LaunchCallbackRunnable(LaunchManager launchManager, SimpleCallback callback) {
        this.launchManager = launchManager;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Signals completion with a null payload; receivers such as InitLaunchDoneCallback cast it
        // to Void.
        callback.callback(null);
    }
}
