/*
 * Builds the list of payment types from paytypelist and scales each type's rate by the rate in the
 * cached init data. Entries with partner id 0 are dropped, and so is any repeat of an earlier
 * partner/type pair, so the first occurrence wins.
 */
package cn.mibetia.supersdk.parser;

import android.content.Context;

import cn.mibetia.supersdk.bean.PayListData;
import cn.mibetia.supersdk.bean.PayType;
import cn.mibetia.supersdk.util.LogUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.core2.DataManager;
import java.util.ArrayList;
import org.json.JSONArray;

/**
 * 支付列表信息解析
 */
public class PayListParser extends BaseParser<PayListData>{

	private static final String TAG = LogUtil.makeLogTag("PayListParser");

	public PayListParser(Context context, int requestId, ResultCallback<PayListData> callback) {
		super(context, requestId, callback);
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	@Override
	protected PayListData parseData(JSONObject jsonObject) throws JSONException {
		return parsePayList(jsonObject);
	}

	protected PayListData parsePayList(JSONObject jsonObject) throws JSONException {
		InitData initData = DataManager.getInstance().getInitData(context);
		// Without init data the multiplier is 1, so typerate is used as sent.
		float rate = initData == null ? 1 : initData.getRate();
		PayListData data = new PayListData();
		List<PayType> list = new ArrayList<PayType>();
		// paytypelist must be present and must be an array; otherwise getJSONArray throws and the
		// whole parse fails.
		JSONArray array = jsonObject.getJSONArray("paytypelist");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			PayType payType = new PayType();
			payType.setPartner(item.optInt("partnerid"));
			payType.setTypeId(item.optInt("typeid"));
			payType.setName(item.optString("typename"));
			// typerate is required and must parse as a float, or the parse aborts. For example,
			// "0.9" with an init rate of 2 gives 1.8.
			payType.setRate(Float.parseFloat(item.getString("typerate")) * rate);
			// For example, entries (3,1), (3,1) and (0,2) leave only the first (3,1).
			if (!containsPayType(list, payType) && isValidPayType(payType)) {
				list.add(payType);
			}
		}
		data.setPayTypes(list);
		return data;
	}

	/**
	 * 判断获取的支付类型是否合法
	 * @param pt  支付类型
	 */
	private boolean isValidPayType(PayType pt){
		return pt.getPartner() != 0;
	}

	/**
	 * 判断支付类型列表中是否包含指定的支付类型
	 * @param payTypes
	 * @param type
	 */
	private boolean containsPayType(List<PayType> payTypes, PayType type){
		// A null type counts as already present, so it is never added.
		if (type == null) {
			return true;
		}
		for (PayType t : payTypes) {
			if (t.getPartner() == type.getPartner() && t.getTypeId() == type.getTypeId()) {
				return true;
			}
		}
		return false;
	}

}
