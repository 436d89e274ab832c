/*
 * Parses a user response into ConvertUserData with only userid, openid, username and token, a
 * subset of the keys that UserDataParser reads.
 */
package cn.mibetia.supersdk.parser;

import android.content.Context;

import cn.mibetia.supersdk.bean.ConvertUserData;
import cn.mibetia.supersdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserParser extends BaseParser<ConvertUserData> {

	private static final String TAG = LogUtil.makeLogTag("UserParser");

	public UserParser(Context context, int requestId,
			ResultCallback<ConvertUserData> callback) {
		super(context, requestId, callback);
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	@Override
	protected ConvertUserData parseData(JSONObject jsonObject)
			throws JSONException {
		return parseUser(jsonObject);
	}

	protected ConvertUserData parseUser(JSONObject jsonObject) {
		ConvertUserData data = new ConvertUserData();
		// Absent fields become empty strings, so no field is required and this never fails.
		data.setUserId(jsonObject.optString("userid"));
		data.setOpenId(jsonObject.optString("openid"));
		data.setUsername(jsonObject.optString("username"));
		data.setToken(jsonObject.optString("token"));
		return data;
	}

}
