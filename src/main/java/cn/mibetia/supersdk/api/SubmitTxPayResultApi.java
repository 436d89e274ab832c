/*
 * Submits a pay result through CommonApi and re-sends the stored parameters right away after each
 * failure, up to three times.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.util.LogUtil;

import java.util.Map;

public class SubmitTxPayResultApi extends CommonApi {

	private static final String TAG = LogUtil
			.makeLogTag("SubmitTxPayResultApiHel");

	private Map<String, String> map;
	
	private int sourceType;
	
	public SubmitTxPayResultApi(Context context, int requestId,
			ApiCallback<Void> callback) {
		super(context, requestId, callback);
	}

	@Override
	protected void onError(int errorCode, String errorMessage) {
		// Retries are numbered from 1 in the log. Once three are used, the counter resets and the
		// next failure reaches super.onError.
		if (sourceType < 3) {
		    sourceType++;
		    LogUtil.w(TAG, "submit fail " + sourceType + ": " + errorCode + " " + errorMessage);
		    request(map);
		} else {
		    sourceType = 0;
		    super.onError(errorCode, errorMessage);
		}
	}
	
	@Override
	public void request(Map<String, String> params) {
		// The map is saved first so that retries reuse these exact parameters.
		this.map = params;
		super.request(params);
	}

}
