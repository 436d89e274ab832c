package cn.mibetia.supersdk.parser;

import android.content.Context;

import cn.mibetia.supersdk.bean.FcmData;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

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
		return (String) JniLib1589366039.cL(new Object[]{this, 112});
	}

	@Override
	protected FcmData parseData(JSONObject jsonObject) throws JSONException {
		return parseFcm(jsonObject);
	}

	protected FcmData parseFcm(JSONObject jsonObject) throws JSONException {
		return (FcmData) JniLib1589366039.cL(new Object[]{this, jsonObject, 113});
	}

}
