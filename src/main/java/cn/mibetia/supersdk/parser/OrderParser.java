/*
 * Parses an order-creation response into OrderData with the order number, amount and pay URL.
 */
package cn.mibetia.supersdk.parser;

import android.content.Context;

import cn.mibetia.supersdk.bean.OrderData;
import cn.mibetia.supersdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * order response parser
 * 
 */
public class OrderParser extends BaseParser<OrderData> {

	private static final String TAG = LogUtil.makeLogTag("OrderParser");

	public OrderParser(Context context, int requestId, ResultCallback<OrderData> callback) {
		super(context, requestId, callback);
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	@Override
	protected OrderData parseData(JSONObject jsonObject) throws JSONException {
		return parseOrder(jsonObject);
	}

	protected OrderData parseOrder(JSONObject jsonObject) throws JSONException {
		OrderData data = new OrderData();
		// ordernum is required: getString throws when it is missing, and BaseParser then reports
		// code 2002 instead of success.
		data.setOrderNum(jsonObject.getString("ordernum"));
		// A missing paybill gives 0.0, and the double is narrowed to float.
		data.setAmount((float) jsonObject.optDouble("paybill", 0));
		data.setPayUrl(jsonObject.optString("payurl"));
		return data;
	}

}
