package cn.mibetia.supersdk.core2;

/**
 * Ends the update flow by calling the static UpdateManager.callback with null.
 */
class UpdateFinishRunnable implements Runnable {
    final UpdateManager updateManager;

    UpdateFinishRunnable(UpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public void run() {
        UpdateManager.callback.callback(null);
    }
}
