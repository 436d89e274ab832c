/*
 * Maps an FCM response to FcmData: interval and age as ints, four boolean flags, a title and a
 * message.
 */
package cn.mibetia.supersdk.parser;

import android.content.Context;

import cn.mibetia.supersdk.bean.FcmData;
import cn.mibetia.supersdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FCM信息解析
 */
public class FcmParser extends BaseParser<FcmData>{

	private static final String TAG = LogUtil.makeLogTag("FCMParser");

	public FcmParser(Context context, int requestId, ResultCallback<FcmData> callback) {
		super(context, requestId, callback);
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	@Override
	protected FcmData parseData(JSONObject jsonObject) throws JSONException {
		return parseFcm(jsonObject);
	}

	protected FcmData parseFcm(JSONObject jsonObject) throws JSONException {
		FcmData data = new FcmData();
		data.setInterval(jsonObject.optInt("interval"));
		// Each flag is true only when its value is exactly 1; a missing key reads as 0 and so
		// gives false.
		data.setVerified(jsonObject.optInt("isAuthenticated") == 1);
		data.setAdult(jsonObject.optInt("adult") == 1);
		data.setAge(jsonObject.optInt("age"));
		data.setTourist(jsonObject.optInt("visitor") == 1);
		// allow defaults to 1, so a response without it counts as allowed, unlike the other flags;
		// for example, {} gives verified false but allow true.
		data.setAllow(jsonObject.optInt("allow", 1) == 1);
		data.setTitle(jsonObject.optString("title"));
		data.setMessage(jsonObject.optString("msg"));
		return data;
	}

}
