/*
 * Reads the "recharge" array of a response into PayRecord objects and wraps them in a ChannelList.
 * All four fields are copied as strings, amount and date included, with no conversion. Each array
 * element gives one record, in order, with no filtering.
 */
package com.rensavex.core.parser;

import android.content.Context;

import com.rensavex.core.bean.ChannelList;
import com.rensavex.core.bean.PayRecord;
import com.rensavex.core.util.JsonUtil;
import com.rensavex.core.util.SdkLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayRecordParser extends BaseParser {
	private static final String TAG = SdkLogger.makeTag("PayRecordDataParser");

	public PayRecordParser(Context context, int requestType, ParserCallback parserCallback) {
		super(context, requestType, parserCallback);
	}

	@Override
	protected Object parseBody(JSONObject jsonBody) throws JSONException {
		return parseRecords(jsonBody);
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	protected ChannelList parseRecords(JSONObject jsonBody) throws JSONException {
		List<PayRecord> list = new ArrayList<PayRecord>();
		// A missing or non-array "recharge" key throws JSONException; an empty array yields an
		// empty list.
		JSONArray array = jsonBody.getJSONArray("recharge");
		for(int i = 0; i < array.length(); i++) {
			JSONObject jo = array.getJSONObject(i);
			PayRecord pay = new PayRecord();
			pay.setAmount(JsonUtil.getString(jo, "bill"));
			pay.setDate(JsonUtil.getString(jo, "datetime"));
			pay.setOrderNum(JsonUtil.getString(jo, "ordernum"));
			pay.setStatus(JsonUtil.getString(jo, "status"));
			list.add(pay);
		}
		ChannelList data = new ChannelList();
		data.setPayRecords(list);
		return data;
	}

}
