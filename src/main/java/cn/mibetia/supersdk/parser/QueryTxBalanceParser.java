package cn.mibetia.supersdk.parser;

import android.content.Context;

import cn.mibetia.supersdk.channel.open.TxBalance;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额信息解析
 */
public class QueryTxBalanceParser extends BaseParser<TxBalance> {

	private static final String TAG = LogUtil
			.makeLogTag("QueryTxBalanceParser");

	public QueryTxBalanceParser(Context context, int requestId,
			ResultCallback<TxBalance> callback) {
		super(context, requestId, callback);
	}

	@Override
	protected String getTag() {
		return (String) JniLib1589366039.cL(new Object[]{this, 126});
	}

	@Override
	protected TxBalance parseData(JSONObject jsonObject) throws JSONException {
		return parseTxBalance(jsonObject);
	}

	protected TxBalance parseTxBalance(JSONObject jsonObject)
			throws JSONException {
		return (TxBalance) JniLib1589366039.cL(new Object[]{this, jsonObject, 127});
	}

}
