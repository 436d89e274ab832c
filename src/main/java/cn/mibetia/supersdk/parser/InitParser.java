package cn.mibetia.supersdk.parser;

import android.content.Context;

import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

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
		return (String) JniLib1589366039.cL(new Object[]{this, 114});
	}

	@Override
	protected InitData parseData(JSONObject jsonObject)
			throws JSONException {
		return parseInit(jsonObject);
	}

	protected InitData parseInit(JSONObject jsonObject) {
		return (InitData) JniLib1589366039.cL(new Object[]{this, jsonObject, 115});
	}
}
