package cn.mibetia.supersdk.parser;

import android.content.Context;

import cn.mibetia.supersdk.bean.PayListData;
import cn.mibetia.supersdk.bean.PayType;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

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
		return (String) JniLib1589366039.cL(new Object[]{this, 118});
	}

	@Override
	protected PayListData parseData(JSONObject jsonObject) throws JSONException {
		return parsePayList(jsonObject);
	}

	protected PayListData parsePayList(JSONObject jsonObject) throws JSONException {
		return (PayListData) JniLib1589366039.cL(new Object[]{this, jsonObject, 119});
	}

	/**
	 * 判断获取的支付类型是否合法
	 * @param pt  支付类型
	 */
	private boolean isValidPayType(PayType pt){
		return JniLib1589366039.cZ(new Object[]{this, pt, 120});
	}

	/**
	 * 判断支付类型列表中是否包含指定的支付类型
	 * @param payTypes
	 * @param type
	 */
	private boolean containsPayType(List<PayType> payTypes, PayType type){
		return JniLib1589366039.cZ(new Object[]{this, payTypes, type, 121});
	}

}
