/*
 * Sends the balance query and turns the response into TxBalance through QueryTxBalanceParser, with
 * no extra success or failure handling.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.channel.open.TxBalance;
import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.util.LogUtil;
import cn.mibetia.supersdk.parser.QueryTxBalanceParser;

public class QueryTxBalanceApi extends BaseApi<TxBalance> {

	private static final String TAG = LogUtil
			.makeLogTag("QueryTxBalanceApi");

	public QueryTxBalanceApi(Context context, int requestId,
			ApiCallback<TxBalance> callback) {
		super(context, requestId, callback);
	}

	@Override
	protected BaseParser<TxBalance> getParser() {
		// A new parser is built for each call, and its results come back to this API through a
		// callback object wrapping it.
		return new QueryTxBalanceParser(context, apiId, new QueryTxBalanceApiResultCallback(this));
	}

	@Override
	protected String getLogTag() {
		return TAG;
	}
}
