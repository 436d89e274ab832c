package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.channel.open.PayResult;

/**
 * Success half of the forwarder, which posts it only when its callback is non-null.
 */
class CheckPayResultSuccessRunnable implements Runnable {
    final CheckPayResultCallback forwarder;
    final PayResult result;

    CheckPayResultSuccessRunnable(CheckPayResultCallback forwarder, PayResult result) {
        this.forwarder = forwarder;
        this.result = result;
    }

    @Override
    public void run() {
        forwarder.callback.onSuccess(result);
    }
}
