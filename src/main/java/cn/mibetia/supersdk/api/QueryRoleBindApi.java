package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.RoleBindData;
import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

public class QueryRoleBindApi extends BaseApi<RoleBindData> {

	private static final String TAG = LogUtil
			.makeLogTag("QueryRoleBindApi");

	public QueryRoleBindApi(Context context, int requestId,
			Callback3<RoleBindData> callback) {
		super(context, requestId, callback);
	}

	@Override
	protected BaseParser<RoleBindData> getParser() {
		return (BaseParser<RoleBindData>) JniLib1589366039.cL(new Object[]{this, 87});
	}

	@Override
	protected String getLogTag() {
		return (String) JniLib1589366039.cL(new Object[]{this, 86});
	}
}
