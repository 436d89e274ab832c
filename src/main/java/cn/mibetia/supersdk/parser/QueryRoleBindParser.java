/*
 * Parses the role-bind query into RoleBindData: whether the role is bound, plus the phone, role id
 * and server id.
 */
package cn.mibetia.supersdk.parser;

import android.content.Context;

import cn.mibetia.supersdk.bean.RoleBindData;
import cn.mibetia.supersdk.util.LogUtil;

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
		return TAG;
	}

	@Override
	protected RoleBindData parseData(JSONObject jsonObject) throws JSONException {
		return parseQueryRoleBind(jsonObject);
	}

	protected RoleBindData parseQueryRoleBind(JSONObject jsonObject) throws JSONException {
		RoleBindData data = new RoleBindData();
		// bind counts as true only when it is 1; an absent value or any other value means unbound.
		data.setBind(jsonObject.optInt("bind") == 1);
		// Missing strings become empty, so nothing here throws despite the declared JSONException.
		data.setPhone(jsonObject.optString("phone"));
		data.setRoleId(jsonObject.optString("roleid"));
		data.setServerId(jsonObject.optString("serverid"));
		return data;
	}

}
