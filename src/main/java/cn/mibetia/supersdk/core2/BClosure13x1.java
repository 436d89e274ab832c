package cn.mibetia.supersdk.core2;

import android.text.TextUtils;

import cn.mibetia.supersdk.util.ResourceUtil;

class BClosure13x1 implements Runnable {
    final BClosure13 outer;
    final String message;

    BClosure13x1(BClosure13 outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        outer.listener.onFail(TextUtils.isEmpty(message) ? ResourceUtil.getString(AppUtils.getContext(), "super_check_fcm_error") : message);
    }
}
