package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

import java.util.Map;

public class SubmitTxPayResultApi extends CommonApi {

	private static final String TAG = LogUtil
			.makeLogTag("SubmitTxPayResultApiHel");

	private Map<String, String> map;
	
	private int sourceType;
	
	public SubmitTxPayResultApi(Context context, int requestId,
			Callback3<Void> callback) {
		super(context, requestId, callback);
	}

	@Override
	protected void onError(int errorCode, String errorMessage) {
		JniLib1589366039.cV(new Object[]{this, errorCode, errorMessage, 94});
	}
	
	@Override
	public void request(Map<String, String> params) {
		JniLib1589366039.cV(new Object[]{this, params, 95});
	}

}
