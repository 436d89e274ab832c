/*
 * Parses a payment-status response into PayResult with the order number, status, amount and
 * message. PayResultApi polls again while this status equals PayResult.STATUS_PENDING.
 */
package cn.mibetia.supersdk.parser;

import android.content.Context;

import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * check payment result
 */
public class PayResultParser extends BaseParser<PayResult> {

	private static final String TAG = LogUtil
			.makeLogTag("PayResultParser");

	public PayResultParser(Context context, int requestId,
			ResultCallback<PayResult> callback) {
		super(context, requestId, callback);
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	@Override
	protected PayResult parseData(JSONObject jsonObject) throws JSONException {
		return parsePayResult(jsonObject);
	}

	protected PayResult parsePayResult(JSONObject jsonObject) {
		PayResult result = new PayResult();
		result.setOrderNum(jsonObject.optString("ordernum"));
		// A missing paystatus reads as 0.
		result.setStatus(jsonObject.optInt("paystatus"));
		// A missing paybill gives 0.0, narrowed to float.
		result.setAmount((float) jsonObject.optDouble("paybill", 0));
		result.setMessage(jsonObject.optString("msg"));
		return result;
	}

}
