/*
 * Parses a data-collection response into CollectResult, which carries only the msg field.
 */
package cn.mibetia.supersdk.parser;

import android.content.Context;

import cn.mibetia.supersdk.bean.CollectResult;
import cn.mibetia.supersdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据采集信息解析
 */
public class ExtraCollectParser extends BaseParser<CollectResult> {

	private static final String TAG = LogUtil.makeLogTag("ExtraCollectParser");

	public ExtraCollectParser(Context context, int requestId, ResultCallback<CollectResult> callback) {
		super(context, requestId, callback);
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	@Override
	protected CollectResult parseData(JSONObject jsonObject) throws JSONException {
		return parseExtraCollect(jsonObject);
	}

	protected CollectResult parseExtraCollect(JSONObject jsonObject) throws JSONException {
		CollectResult result = new CollectResult();
		// An absent msg becomes an empty string. Nothing here throws, even though the method
		// declares JSONException.
		result.setMessage(jsonObject.optString("msg"));
		return result;
	}

}
