package cn.mibetia.supersdk.core2;

/**
 * Runs on the UI thread and reads the callback through the forwarder, which posts this only when
 * that callback is non-null.
 */
class CheckPayResultFailRunnable implements Runnable {
    final CheckPayResultCallback forwarder;
    final int errorCode;
    final String errorMsg;

    CheckPayResultFailRunnable(CheckPayResultCallback forwarder, int errorCode, String errorMsg) {
        this.forwarder = forwarder;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        forwarder.callback.onFail(errorCode, errorMsg);
    }
}
