package cn.mibetia.supersdk.core2;

class HClosure4 implements Runnable {
    final LaunchManager launchManager;

    HClosure4(LaunchManager launchManager) {
        this.launchManager = launchManager;
    }

    @Override
    public void run() {
        LaunchManager.callback.callback(null);
    }
}
