/*
 * Base for the response parsers. parse optionally URL-decodes the raw text and reads it as JSON.
 * On status 200 it hands the object to the subclass's parseData and sends the bean to the
 * ResultCallback; any other status reports the server's error and errorMsg, and any exception
 * reports code 2002. Subclasses supply getTag and parseData and can turn decoding off by
 * overriding shouldDecodeUrl.
 */
package cn.mibetia.supersdk.parser;

import android.content.Context;
import android.text.TextUtils;

import cn.mibetia.supersdk.code.ResultCodes;
import cn.mibetia.supersdk.core2.AppUtils;
import cn.mibetia.supersdk.util.LogUtil;
import cn.mibetia.supersdk.util.ToastUtil;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser<T> {

	protected Context context; // 上下文
	protected int requestId;

	protected ResultCallback<T> callback; // 回调接口

	public BaseParser(Context context, int requestId,
			ResultCallback<T> resultCallback) {
		// A null context falls back to AppUtils.getContext(). Only the application context is
		// kept, so the parser does not hold on to an Activity.
		if (context == null) {
			context = AppUtils.getContext();
		}
		this.requestId = requestId;
		this.context = context.getApplicationContext();
		callback = resultCallback;
	}

	/**
	 * 提供给子类调用的成功接口
	 * 
	 * @param t
	 */
	protected void notifySuccess(T t) {
		// When there is no callback, the result is dropped without notice.
		if (callback != null) {
			callback.onSuccess(t);
		}
	}

	/**
	 * 提供给子类调用的错误接口
	 * 
	 * @param errorCode
	 */
	protected void notifyErrorCode(int errorCode) {
		notifyFailure(errorCode, ResultCodes.getErrorMessage(context, errorCode));
	}

	/**
	 * 提供给子类调用的错误接口
	 * 
	 * @param errorCode
	 * @param errorMessage
	 */
	protected void notifyFailure(int errorCode, String errorMessage) {
		if (callback != null) {
			callback.onError(errorCode, errorMessage);
		}
	}

	/**
	 * 解析服务器返回的数据
	 * 
	 * @param response
	 */
	public void parse(String response) {
		LogUtil.i(getTag(), requestId + ": Response: " + response);

		// Decoding runs before JSON parsing, so a '+' in the raw text becomes a space. If decoding
		// fails, the failure is logged and the undecoded text is parsed instead.
		if (shouldDecodeUrl()) {
			if (!TextUtils.isEmpty(response))
				try {
					response = URLDecoder.decode(response, "UTF-8");
				} catch (Exception e) {
					LogUtil.w(getTag(), requestId + ": URLDecode error: ", e);
				}
		}

		JSONObject jsonObject = null;

		try {
			jsonObject = new JSONObject(response);

			if (jsonObject.getInt("status") == 200) {
				notifySuccess(parseData(jsonObject));
			} else {
				// A non-200 response must carry both error and errorMsg; if either is missing, the
				// getter throws and the failure is reported as code 2002.
				notifyFailure(jsonObject.getInt("error"),
						jsonObject.getString("errorMsg"));
			}
		} catch (Exception e) {
			// Any exception ends up here: a null or malformed response, a missing status, a
			// failing parseData, or even an exception from the callback, since notifySuccess runs
			// inside the try. Each is reported as code 2002, with its message taken from
			// ResultCodes.
			LogUtil.e(getTag(), requestId + ": JsonParse error: ", e);
			notifyErrorCode(2002);
		}
	}

	/**
	 * 提示当前为数据测试模式
	 */
	protected boolean useMockData() {
		// Shows a warning toast named by the tag and returns true in every case.
		ToastUtil.show(context, getTag() + ": 数据测试模式,切记关掉!");
		return true;
	}

	/**
	 * 获取当前log的Tag <code>一个请求对应一个TAG</code>
	 */
	protected abstract String getTag();

	/**
	 * 解析各个请求对应的数据bean
	 * 
	 * @param jsonObject
	 * @throws JSONException
	 */
	protected abstract T parseData(JSONObject jsonObject) throws JSONException;

	/**
	 * 是否需要对响应数据进行UrlDecode
	 */
	protected boolean shouldDecodeUrl() {
		return true;
	}
}
