package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.util.ResourceUtil;

/**
 * Reports the super_error_pay_concurrent string to the pay listener, looked up with AppUtils'
 * context.
 */
class PayConcurrentFailRunnable implements Runnable {
    final SuperCore core;
    final SuperPayListener listener;

    PayConcurrentFailRunnable(SuperCore core, SuperPayListener listener) {
        this.core = core;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onFail(ResourceUtil.getString(AppUtils.getContext(), "super_error_pay_concurrent"));
    }
}
