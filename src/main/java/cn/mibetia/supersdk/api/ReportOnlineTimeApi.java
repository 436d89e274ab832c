/*
 * Reports online time through CommonApi and re-sends the same parameters right away after a
 * failure, up to three times, before the error reaches the caller.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.util.LogUtil;

import java.util.Map;

public class ReportOnlineTimeApi extends CommonApi {

	private static final String TAG = LogUtil
			.makeLogTag("ReportOnlineTimeApi");

	private static final int RETRY_COUNT = 3;
	private static final int TIMEOUT = 10000;

	private Map<String, String> map;
	
	private int sourceType;
	
	public ReportOnlineTimeApi(Context context, int requestId,
			ApiCallback<Void> callback) {
		super(context, requestId, callback);
	}


	@Override
	protected void onError(int errorCode, String errorMessage) {
		// sourceType is raised before logging, so the log numbers retries from 1. The fourth
		// failure, with sourceType at 3, resets the counter and is passed on.
		if (sourceType < RETRY_COUNT) {
		    sourceType++;
		    LogUtil.w(TAG, "report fail " + sourceType + ": " + errorCode + " " + errorMessage);
		    request(map);
		} else {
		    sourceType = 0;
		    super.onError(errorCode, errorMessage);
		}
	}

	@Override
	public void request(Map<String, String> params) {
		// The map is saved before sending so that onError can resend identical parameters.
		this.map = params;
		super.request(params);
	}

}
