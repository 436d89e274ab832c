/*
 * Parses a balance query into TxBalance with balance, gen_balance, first_save and save_amt.
 */
package cn.mibetia.supersdk.parser;

import android.content.Context;

import cn.mibetia.supersdk.channel.open.TxBalance;
import cn.mibetia.supersdk.util.LogUtil;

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
		return TAG;
	}

	@Override
	protected TxBalance parseData(JSONObject jsonObject) throws JSONException {
		return parseTxBalance(jsonObject);
	}

	protected TxBalance parseTxBalance(JSONObject jsonObject)
			throws JSONException {
		TxBalance balance = new TxBalance();
		// balance is required: if it is missing or not numeric, getInt throws and BaseParser
		// reports code 2002.
		balance.setBalance(jsonObject.getInt("balance"));
		// The other three fields default to 0 when absent.
		balance.setGenBalance(jsonObject.optInt("gen_balance"));
		balance.setFirstSave(jsonObject.optInt("first_save"));
		balance.setSaveAmt(jsonObject.optInt("save_amt"));
		return balance;
	}

}
