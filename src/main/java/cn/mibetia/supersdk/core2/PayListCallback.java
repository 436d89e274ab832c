/*
 * Receives the pay type list from SdkApi.queryPayList and stores it on the in-memory GlobalData.
 * When the caller supplied a callback, it posts the list or the error to that callback through the
 * pay-list runnables.
 */
package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.bean.PayListData;


/**
 * 支付请求结果回调的默认实现类,实现自{@link ApiCallback}
 */
final class PayListCallback implements ApiCallback {
    final ApiCallback callback;
    final Context context;

    PayListCallback(final ApiCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(final Object obj) {
        handleSuccess((PayListData) obj);
    }

    public void handleSuccess(final PayListData payListData) {
        // The list is cached even with a null callback, which is how initPay fills the cache.
        DataManager.getInstance().getGlobalData(context).setPayListData(payListData);
        if (callback != null) {
            AppUtils.runOnUiThread(new PayListSuccessRunnable(this, payListData));
        }
    }

    @Override
    public void onError(final int n, final String s) {
        if (callback != null) {
            AppUtils.runOnUiThread(new PayListErrorRunnable(this, n, s));
        }
    }
}
