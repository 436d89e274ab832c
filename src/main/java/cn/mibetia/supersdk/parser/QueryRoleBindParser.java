package cn.mibetia.supersdk.parser;

import android.content.Context;

import cn.mibetia.supersdk.bean.RoleBindData;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Query member role bind response parser
 */
public class QueryRoleBindParser extends BaseParser<RoleBindData> {

	private static final String TAG = LogUtil
			.makeLogTag("QueryRoleBindParser");

	public QueryRoleBindParser(Context context, int requestId,
			ResultCallback<RoleBindData> callback) {
		super(context, requestId, callback);
	}

	@Override
	protected String getTag() {
		return (String) JniLib1589366039.cL(new Object[]{this, 124});
	}

	@Override
	protected RoleBindData parseData(JSONObject jsonObject) throws JSONException {
		return parseQueryRoleBind(jsonObject);
	}

	protected RoleBindData parseQueryRoleBind(JSONObject jsonObject) throws JSONException {
		return (RoleBindData) JniLib1589366039.cL(new Object[]{this, jsonObject, 125});
	}

}
