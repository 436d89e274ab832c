/*
 * Serves requests whose only outcome is the status. parseData returns null, so a 200 response
 * reaches the callback as onSuccess(null).
 */
package cn.mibetia.supersdk.parser;

import android.content.Context;

import cn.mibetia.supersdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用返回数据解析（只判断状态为200即执行成功）
 * 
 */
public class CommonParser extends BaseParser<Void> {

	private static final String TAG = LogUtil.makeLogTag("CommonParser");

	public CommonParser(Context context, int requestId,
			ResultCallback<Void> callback) {
		super(context, requestId, callback);
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	@Override
	protected Void parseData(JSONObject jsonObject) throws JSONException {
		return parseCommon(jsonObject);
	}

	/**
	 * The body beyond status is ignored unless a subclass overrides this method.
	 */
	protected Void parseCommon(JSONObject jsonObject) {
		return null;
	}

}
