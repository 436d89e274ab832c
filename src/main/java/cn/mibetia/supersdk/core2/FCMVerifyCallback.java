/*
 * Turns the recharge-rate reply for verify into one of three outcomes for the caller's Callback2,
 * keeping the amount and callback alongside the manager.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.util.LogUtil;
import cn.mibetia.supersdk.activity.AntiAddictionActivity;

import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.bean.FcmData;
import cn.mibetia.supersdk.open.Callback2;


/**
 * 防沉迷回调的默认实现类
 */
 class FCMVerifyCallback implements ApiCallback{
	final FCMManager manager;
	final float amount;
	final Callback2 callback;

	FCMVerifyCallback(FCMManager fcmManager, float amount, Callback2 callback) {
		manager = fcmManager;
		this.amount = amount;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object obj) {
		handleFcmData((FcmData) obj);
	}

	 public void handleFcmData(FcmData fcmData) {
        // If allowed, payment proceeds through onFinished. If unverified, the verify screen opens
        // and the callback stays pending so that onVerifyResult can answer it later. If verified
        // but not allowed, the reply's message goes to onFail.
        if (fcmData.isAllow()) {
            manager.verifyCallback = null;
            AppUtils.runOnUiThread(new FinishNotifier(this));
        } else if (!fcmData.isVerified()) {
            AntiAddictionActivity.start(AppUtils.getContext(), fcmData.getTitle(), fcmData.getMessage(),
                    FCMManager.LIMIT_VERIFY, fcmData.isTourist(), false);
        } else {
            manager.verifyCallback = null;
            AppUtils.runOnUiThread(new FailNotifier(this, fcmData.getMessage()));
        }
    }

	@Override
	public void onError(int code, String msg) {
		LogUtil.w(FCMManager.getLogTag(), "verify: " + code + " " + msg);
		// Cleared before posting, so a later onVerifyResult finds no pending callback to answer.
		manager.verifyCallback = null;
		AppUtils.runOnUiThread(new FailNotifier(this, msg));
	}
}
