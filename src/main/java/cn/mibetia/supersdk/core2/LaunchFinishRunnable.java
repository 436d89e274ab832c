package cn.mibetia.supersdk.core2;

class LaunchFinishRunnable implements Runnable {
    final LaunchManager launchManager;

    LaunchFinishRunnable(LaunchManager launchManager) {
        this.launchManager = launchManager;
    }

    @Override
    public void run() {
        // Uses LaunchManager's static callback, not one captured at construction.
        LaunchManager.callback.callback(null);
    }
}
