/*
 * Handles the refreshFCM reply. A successful rate is turned into FCMInfo and applied with
 * notification off, so SuperCore is updated without opening the anti-addiction screen. An error is
 * only logged.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.util.LogUtil;

import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.bean.FcmData;


/**
 * 防沉迷信息回调的默认实现类,实现自 {@link ApiCallback}
 */
 class FCMResultCallback implements ApiCallback{
	final FCMManager manager;

	FCMResultCallback(FCMManager fcmManager) {
		manager = fcmManager;
	}

	@Override
	public void onSuccess(final Object obj) {
		handleFcmData((FcmData) obj);
	}

	 public void handleFcmData(FcmData fcmData) {
		 FCMManager.applyFcmInfo(manager, FCMManager.toInfo(fcmData), false);
     }
	@Override
	public void onError(int code, String msg) {
        LogUtil.w(FCMManager.getLogTag(), "refreshFCM: " + code + " " + msg);
     }
 }
