package cn.mibetia.supersdk.parser;

import android.content.Context;

import cn.mibetia.supersdk.bean.ConvertUserData;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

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
		return (String) JniLib1589366039.cL(new Object[]{this, 108});
	}

	@Override
	protected ConvertUserData parseData(JSONObject jsonObject)
			throws JSONException {
		return parseUser(jsonObject);
	}

	protected ConvertUserData parseUser(JSONObject jsonObject) {
		return (ConvertUserData) JniLib1589366039.cL(new Object[]{this, jsonObject, 109});
	}

}
