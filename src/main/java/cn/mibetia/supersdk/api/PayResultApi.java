/*
 * Polls the server for an order's payment result, re-sending the same request while the result is
 * pending or the query fails, up to a limit set at construction. The constructor stores the order
 * id, the poll limit (payCode) and the pay time. request keeps the parameter map so each retry can
 * resend it. onSuccess and onError count attempts in sourceType, pass a growing delay to
 * HeartbeatUtil.sleep, and hand a result on only once polling stops, resetting the counter first.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.util.LogUtil;

import java.util.Map;
import cn.mibetia.supersdk.parser.PayResultParser;
import cn.mibetia.supersdk.util.HeartbeatUtil;

public class PayResultApi extends BaseApi<PayResult> {

	private static final String TAG = LogUtil
			.makeLogTag("PayResultApi");

	private String extraString;
	private int extraCode;
	private long extraTime;
	private Map<String, String> map;

	private int sourceType;

	public PayResultApi(Context context, int requestId, String orderId,
			int payCode, long payTime, ApiCallback<PayResult> callback) {
		super(context, requestId, callback);
		initRequest(orderId, payCode, payTime);
	}

	@Override
	protected BaseParser<PayResult> getParser() {
		return new PayResultParser(context, apiId, new PayResultApiResultCallback(this));
	}

	@Override
	protected String getLogTag() {
		return TAG;
	}

	@Override
	protected void onSuccess(PayResult result) {
		// A retry happens only while the status is pending and fewer than extraCode polls have
		// been made; a null result or any other status goes straight to the caller.
		if (result != null && result.getStatus() == PayResult.STATUS_PENDING && sourceType < extraCode) {
		    LogUtil.d(TAG, extraString + " pending, poll " + (sourceType + 1) + ", "
		            + (System.currentTimeMillis() - extraTime) + "ms since pay");
		    // This is a post-increment, so the delay uses the count from before this retry; the
		    // first retry therefore gets 2000 ms.
		    HeartbeatUtil.sleep(getRetryDelay(sourceType++));
		    request(map);
		    return;
		}
		// The counter is reset before notifying, so a later request on this instance starts a
		// fresh poll cycle.
		sourceType = 0;
		super.onSuccess(result);
	}

	@Override
	protected void onError(int errorCode, String errorMessage) {
		if (sourceType < extraCode) {
		    LogUtil.w(TAG, extraString + " query fail " + (sourceType + 1) + ": " + errorCode + " " + errorMessage);
		    HeartbeatUtil.sleep(getRetryDelay(sourceType++));
		    request(map);
		    return;
		}
		sourceType = 0;
		super.onError(errorCode, errorMessage);
	}

	@Override
	public void request(Map<String, String> params) {
		this.map = params;
		super.request(params);
	}

	private void initRequest(String extraString, int extraCode, long extraTime) {
		this.extraString = extraString;
		this.extraCode = extraCode;
		setStartTime(extraTime);
	}

	private void setStartTime(long extraTime) {
		// A pay time of zero or less falls back to now, so the elapsed time in the log is then
		// measured from construction.
		this.extraTime = extraTime > 0 ? extraTime : System.currentTimeMillis();
	}

	/**
	 * The delay grows by 2000 ms per earlier retry and is capped at 10000 ms: counts 0, 1, 2, 3
	 * and 4 give 2000, 4000, 6000, 8000 and 10000 ms, and every later retry also gets 10000.
	 */
	private long getRetryDelay(int failCount) {
		return Math.min(2000L * (failCount + 1), 10000L);
	}

}
