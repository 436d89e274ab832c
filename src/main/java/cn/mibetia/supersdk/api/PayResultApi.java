package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

import java.util.Map;

public class PayResultApi extends BaseApi<PayResult> {

	private static final String TAG = LogUtil
			.makeLogTag("PayResultApi");

	private String extraString;
	private int extraCode;
	private long extraTime;
	private Map<String, String> map;

	private int sourceType;

	public PayResultApi(Context context, int requestId, String orderId,
			int payCode, long payTime, Callback3<PayResult> callback) {
		super(context, requestId, callback);
		initRequest(orderId, payCode, payTime);
	}

	@Override
	protected BaseParser<PayResult> getParser() {
		return (BaseParser<PayResult>) JniLib1589366039.cL(new Object[]{this, 77});
	}

	@Override
	protected String getLogTag() {
		return (String) JniLib1589366039.cL(new Object[]{this, 76});
	}

	@Override
	protected void onSuccess(PayResult result) {
		JniLib1589366039.cV(new Object[]{this, result, 79});
	}

	@Override
	protected void onError(int errorCode, String errorMessage) {
		JniLib1589366039.cV(new Object[]{this, errorCode, errorMessage, 78});
	}

	@Override
	public void request(Map<String, String> params) {
		JniLib1589366039.cV(new Object[]{this, params, 80});
	}

	private void initRequest(String extraString, int extraCode, long extraTime) {
		JniLib1589366039.cV(new Object[]{this, extraString, extraCode, extraTime, 82});
	}

	private void setStartTime(long extraTime) {
		JniLib1589366039.cV(new Object[]{this, extraTime, 81});
	}

	private long getRetryDelay(int failCount) {
		return JniLib1589366039.cJ(new Object[]{this, failCount, 83});
	}

}
