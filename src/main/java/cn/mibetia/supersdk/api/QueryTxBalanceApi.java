package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.channel.open.TxBalance;
import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

public class QueryTxBalanceApi extends BaseApi<TxBalance> {

	private static final String TAG = LogUtil
			.makeLogTag("QueryTxBalanceApi");

	public QueryTxBalanceApi(Context context, int requestId,
			Callback3<TxBalance> callback) {
		super(context, requestId, callback);
	}

	@Override
	protected BaseParser<TxBalance> getParser() {
		return (BaseParser<TxBalance>) JniLib1589366039.cL(new Object[]{this, 91});
	}

	@Override
	protected String getLogTag() {
		return (String) JniLib1589366039.cL(new Object[]{this, 90});
	}
}
