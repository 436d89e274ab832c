/*
 * When run, delivers the already cached pay list to the caller's onSuccess. It is created only
 * when that callback is non-null.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.bean.PayListData;

class PayListSuccessRunnable implements Runnable {
    final PayListCallback parent;
    final PayListData payListData;

    PayListSuccessRunnable(PayListCallback payListCallback, PayListData payListData) {
        parent = payListCallback;
        this.payListData = payListData;
    }

    @Override
    public void run() {
        parent.callback.onSuccess(payListData);
    }

}
