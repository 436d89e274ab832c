/*
 * Parses a voucher response holding two arrays, "clist" and "record", into the vouchers and
 * records of one VoucherList. Every element of either array becomes a Voucher through the same
 * field mapping, in array order and with no filtering. Both keys must be present as arrays,
 * because getJSONArray throws JSONException otherwise, so a response carrying only one of them
 * fails as a whole. An empty array yields an empty list.
 */
package com.rensavex.core.parser;

import android.content.Context;

import com.rensavex.core.bean.VoucherList;
import com.rensavex.core.bean.Voucher;
import com.rensavex.core.util.JsonUtil;
import com.rensavex.core.util.SdkLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoucherListParser extends BaseParser {
	private static final String TAG = SdkLogger.makeTag("VoucherListDataParser");

	public VoucherListParser(Context context, int requestType, ParserCallback parserCallback) {
		super(context, requestType, parserCallback);
	}

	@Override
	protected Object parseBody(JSONObject jsonBody) throws JSONException {
		return parseVoucherData(jsonBody);
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	//解析代金券列表
	protected VoucherList parseVoucherData(JSONObject jsonBody) throws JSONException {
		List<Voucher> list = new ArrayList<Voucher>();
		// Uses the same mapping as PayVoucherListParser, but the result goes into a VoucherList
		// rather than a PayDetail.
		JSONArray array = jsonBody.getJSONArray("clist");
		if(array != null && array.length() > 0) {
			for(int i = 0; i < array.length(); i++) {
				JSONObject jo = array.getJSONObject(i);
				Voucher voucher = new Voucher();
				voucher.setType(JsonUtil.getInt(jo, "type"));
				voucher.setState(JsonUtil.getInt(jo, "useflag"));
				voucher.setVoucherId(JsonUtil.getString(jo, "cid"));
				voucher.setTitle(JsonUtil.getString(jo, "title"));
				voucher.setBill(JsonUtil.getString(jo, "bill"));
				voucher.setBalance(JsonUtil.getString(jo, "balance"));
				voucher.setExpiration(JsonUtil.getString(jo, "dt"));
				voucher.setPayInfoTip(JsonUtil.getString(jo, "des"));
				list.add(voucher);
			}
		}

		// The second list is built on its own so the two arrays never mix; changing the field
		// mapping means editing both loops.
		List<Voucher> list1 = new ArrayList<Voucher>();
		// Read only after "clist" is fully parsed, so a failure here throws away that work as
		// well.
		JSONArray array1 = jsonBody.getJSONArray("record");
		if(array1 != null && array1.length() > 0) {
			for(int i = 0; i < array1.length(); i++) {
				JSONObject jo = array1.getJSONObject(i);
				Voucher voucher = new Voucher();
				voucher.setType(JsonUtil.getInt(jo, "type"));
				voucher.setState(JsonUtil.getInt(jo, "useflag"));
				voucher.setVoucherId(JsonUtil.getString(jo, "cid"));
				voucher.setTitle(JsonUtil.getString(jo, "title"));
				voucher.setBill(JsonUtil.getString(jo, "bill"));
				voucher.setBalance(JsonUtil.getString(jo, "balance"));
				voucher.setExpiration(JsonUtil.getString(jo, "dt"));
				voucher.setPayInfoTip(JsonUtil.getString(jo, "des"));
				list1.add(voucher);
			}
		}
		// Both lists are set even when empty.
		VoucherList data = new VoucherList();
		data.setVouchers(list);
		data.setRecords(list1);

		return data;
	}
}
