package cn.mibetia.supersdk.parser;

import android.content.Context;

import cn.mibetia.supersdk.bean.UserData;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User response parser
 */
public class UserDataParser extends BaseParser<UserData> {

	private static final String TAG = LogUtil.makeLogTag("UserParser");

	public UserDataParser(Context context, int requestId,
			ResultCallback<UserData> callback) {
		super(context, requestId, callback);
	}

	@Override
	protected String getTag() {
		return (String) JniLib1589366039.cL(new Object[]{this, 128});
	}

	@Override
	protected UserData parseData(JSONObject jsonObject) throws JSONException {
		return parseUserData(jsonObject);
	}

	protected UserData parseUserData(JSONObject jsonObject) {
		return (UserData) JniLib1589366039.cL(new Object[]{this, jsonObject, 129});
	}

}
