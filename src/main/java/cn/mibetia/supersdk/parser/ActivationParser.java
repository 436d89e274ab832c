/*
 * Parses an activation response into ActivateData by copying its content and linkid fields;
 * BaseParser has already checked the status before this runs.
 */
package cn.mibetia.supersdk.parser;

import android.content.Context;

import cn.mibetia.supersdk.bean.ActivateData;
import cn.mibetia.supersdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活信息解析
 */
public class ActivationParser extends BaseParser<ActivateData> {

	private static final String TAG = LogUtil.makeLogTag("ActivationParser");

	public ActivationParser(Context context, int requestId,
			ResultCallback<ActivateData> callback) {
		super(context, requestId, callback);
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	@Override
	protected ActivateData parseData(JSONObject jsonObject)
			throws JSONException {
		return parseActivation(jsonObject);
	}

	protected ActivateData parseActivation(JSONObject jsonObject) {
		ActivateData data = new ActivateData();
		// optString gives an empty string instead of throwing when a key is missing, so this
		// parser never fails on absent fields.
		data.setContent(jsonObject.optString("content"));
		data.setLinkId(jsonObject.optString("linkid"));
		return data;
	}
}
