package cn.mibetia.supersdk.core2;

import android.text.TextUtils;

import cn.mibetia.supersdk.util.ResourceUtil;

class PayFcmCheckFailRunnable implements Runnable {
    final PayFcmCheckCallback outer;
    final String message;

    PayFcmCheckFailRunnable(PayFcmCheckCallback outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        // A null or empty message is replaced by the super_check_fcm_error string.
        outer.listener.onFail(TextUtils.isEmpty(message) ? ResourceUtil.getString(AppUtils.getContext(), "super_check_fcm_error") : message);
    }
}
