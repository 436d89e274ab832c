package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.channel.open.PayResult;

class IClosure2x1 implements Runnable {
    final IClosure2 forwarder;
    final PayResult result;

    IClosure2x1(IClosure2 forwarder, PayResult result) {
        this.forwarder = forwarder;
        this.result = result;
    }

    @Override
    public void run() {
        forwarder.callback.onSuccess(result);
    }
}
