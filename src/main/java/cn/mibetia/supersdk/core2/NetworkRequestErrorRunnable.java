package cn.mibetia.supersdk.core2;

import android.text.TextUtils;

import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.code.ResultCodes;

@SuppressWarnings("WeakerAccess")
final class NetworkRequestErrorRunnable implements Runnable {
    final ApiCallback callback;
    final int code;
    final String message;

    NetworkRequestErrorRunnable(ApiCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // A null or empty message falls back to the text ResultCodes looks up for the code, using
        // AppUtils' context rather than an activity.
        callback.onError(code, TextUtils.isEmpty(message)
                ? ResultCodes.getErrorMessage(AppUtils.getContext(), code)
                : message);
    }
}
