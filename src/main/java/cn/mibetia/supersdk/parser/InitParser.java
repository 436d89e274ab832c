/*
 * Reads the init response into InitData: key, key source, interface and update URLs, link id,
 * update flag and tip, two feature switches, a rate and a log flag. Missing fields fall back to
 * empty strings or zero rather than failing.
 */
package cn.mibetia.supersdk.parser;

import android.content.Context;

import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化信息解析
 */
public class InitParser extends BaseParser<InitData> {

	private static final String TAG = LogUtil.makeLogTag("InitParser");

	public InitParser(Context context, int requestId,
			ResultCallback<InitData> callback) {
		super(context, requestId, callback);
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	@Override
	protected InitData parseData(JSONObject jsonObject)
			throws JSONException {
		return parseInit(jsonObject);
	}

	protected InitData parseInit(JSONObject jsonObject) {
		InitData data = new InitData();
		data.setEncryptKey(jsonObject.optString("k"));
		data.setKeySource(jsonObject.optString("keysource"));
		data.setInterfaceUrl(jsonObject.optString("interfaceurl"));
		data.setLinkId(jsonObject.optString("linkid"));
		data.setUpdateFlag(jsonObject.optInt("updateflag"));
		data.setUpdateUrl(jsonObject.optString("updateurl"));
		data.setUpdateTip(jsonObject.optString("updatetip"));
		// Both switches are true only when the value is exactly 1.
		data.setFcmEnabled(jsonObject.optInt("fcmflag") == 1);
		data.setNativePayEnabled(jsonObject.optInt("nativepay") == 1);
		// A missing rate defaults to 1.0, the multiplier that leaves pay-type rates unchanged in
		// PayListParser.
		data.setRate((float) jsonObject.optDouble("rate", 1));
		data.setLogFlag(jsonObject.optInt("logflag"));
		return data;
	}
}
