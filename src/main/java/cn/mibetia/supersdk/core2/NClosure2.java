package cn.mibetia.supersdk.core2;

class NClosure2 implements Runnable {
    final UpdateManager updateManager;

    NClosure2(UpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public void run() {
        UpdateManager.callback.callback(null);
    }
}
