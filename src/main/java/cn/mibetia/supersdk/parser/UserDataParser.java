/*
 * Turns a user response into UserData: ids, name, token, sign, timestamp, tourist and verification
 * flags, and birthday. UserApi stores this result in the global data.
 */
package cn.mibetia.supersdk.parser;

import android.content.Context;

import cn.mibetia.supersdk.bean.UserData;
import cn.mibetia.supersdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User response parser
 */
public class UserDataParser extends BaseParser<UserData> {

	/**
	 * The log tag text is the same as UserParser's, so log lines from both parsers look alike.
	 */
	private static final String TAG = LogUtil.makeLogTag("UserParser");

	public UserDataParser(Context context, int requestId,
			ResultCallback<UserData> callback) {
		super(context, requestId, callback);
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	@Override
	protected UserData parseData(JSONObject jsonObject) throws JSONException {
		return parseUserData(jsonObject);
	}

	protected UserData parseUserData(JSONObject jsonObject) {
		UserData data = new UserData();
		data.setUserId(jsonObject.optString("userid"));
		data.setOpenId(jsonObject.optString("openid"));
		data.setUsername(jsonObject.optString("username"));
		data.setToken(jsonObject.optString("token"));
		data.setSign(jsonObject.optString("sign"));
		// A missing timestamp reads as 0.
		data.setTimestamp(jsonObject.optLong("timestamp"));
		// Both flags are true only for the value 1; missing keys give false.
		data.setTourist(jsonObject.optInt("visitor") == 1);
		data.setAuthenticated(jsonObject.optInt("isAuthenticated") == 1);
		data.setBirthday(jsonObject.optString("birthday"));
		return data;
	}

}
