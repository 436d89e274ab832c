package cn.mibetia.supersdk.core2;

class IClosure2x2 implements Runnable {
    final IClosure2 forwarder;
    final int errorCode;
    final String errorMsg;

    IClosure2x2(IClosure2 forwarder, int errorCode, String errorMsg) {
        this.forwarder = forwarder;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        forwarder.callback.onFail(errorCode, errorMsg);
    }
}
