package cn.mibetia.supersdk.parser;

import android.content.Context;

import cn.mibetia.supersdk.bean.CollectResult;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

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
		return (String) JniLib1589366039.cL(new Object[]{this, 110});
	}

	@Override
	protected CollectResult parseData(JSONObject jsonObject) throws JSONException {
		return parseExtraCollect(jsonObject);
	}

	protected CollectResult parseExtraCollect(JSONObject jsonObject) throws JSONException {
		return (CollectResult) JniLib1589366039.cL(new Object[]{this, jsonObject, 111});
	}

}
