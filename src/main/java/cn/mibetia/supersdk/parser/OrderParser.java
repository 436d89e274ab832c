package cn.mibetia.supersdk.parser;

import android.content.Context;

import cn.mibetia.supersdk.bean.OrderData;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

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
		return (String) JniLib1589366039.cL(new Object[]{this, 116});
	}

	@Override
	protected OrderData parseData(JSONObject jsonObject) throws JSONException {
		return parseOrder(jsonObject);
	}

	protected OrderData parseOrder(JSONObject jsonObject) throws JSONException {
		return (OrderData) JniLib1589366039.cL(new Object[]{this, jsonObject, 117});
	}

}
