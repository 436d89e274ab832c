/*
 * Sends the role-bind query and turns the response into RoleBindData through QueryRoleBindParser,
 * adding nothing of its own on success or failure.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.RoleBindData;
import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.util.LogUtil;
import cn.mibetia.supersdk.parser.QueryRoleBindParser;

public class QueryRoleBindApi extends BaseApi<RoleBindData> {

	private static final String TAG = LogUtil
			.makeLogTag("QueryRoleBindApi");

	public QueryRoleBindApi(Context context, int requestId,
			ApiCallback<RoleBindData> callback) {
		super(context, requestId, callback);
	}

	@Override
	protected BaseParser<RoleBindData> getParser() {
		// A new parser is built for each call, and its results are routed back to this API through
		// a callback object that holds it.
		return new QueryRoleBindParser(context, apiId, new QueryRoleBindApiResultCallback(this));
	}

	@Override
	protected String getLogTag() {
		return TAG;
	}
}
