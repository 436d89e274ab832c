package cn.mibetia.supersdk.core2;

import android.text.TextUtils;

import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.code.ResultCodes;

final class CreateOrderErrorRunnable implements Runnable {
    final ApiCallback callback;
    final int errorCode;
    final String errorMsg;

    CreateOrderErrorRunnable(ApiCallback callback, int errorCode, String errorMsg) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        // A null or empty errorMsg is replaced by the text ResultCodes looks up for errorCode, so
        // callers still get a message.
        callback.onError(errorCode, TextUtils.isEmpty(errorMsg) ? ResultCodes.getErrorMessage(AppUtils.getContext(), errorCode) : errorMsg);
    }
}
