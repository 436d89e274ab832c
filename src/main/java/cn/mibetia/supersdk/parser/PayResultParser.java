package cn.mibetia.supersdk.parser;

import android.content.Context;

import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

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
		return (String) JniLib1589366039.cL(new Object[]{this, 122});
	}

	@Override
	protected PayResult parseData(JSONObject jsonObject) throws JSONException {
		return parsePayResult(jsonObject);
	}

	protected PayResult parsePayResult(JSONObject jsonObject) {
		return (PayResult) JniLib1589366039.cL(new Object[]{this, jsonObject, 123});
	}

}
