/*
 * Reads the user id and username from a phone registration response into a PhoneInfo. Both values
 * come through JsonUtil helpers, and parsePhoneRegister declares no JSONException, so that checked
 * exception cannot come out of these reads.
 */
package com.rensavex.core.parser;

import android.content.Context;

import com.rensavex.core.bean.PhoneInfo;
import com.rensavex.core.util.JsonUtil;
import com.rensavex.core.util.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRegisterParser extends BaseParser {
	private static final String TAG = SdkLogger.makeTag("PhoneRegisterDataParser");

	public PhoneRegisterParser(Context context, int requestType, ParserCallback parserCallback) {
		super(context, requestType, parserCallback);
	}

	@Override
	protected Object parseBody(JSONObject jsonBody) throws JSONException {
		return parsePhoneRegister(jsonBody);
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	protected PhoneInfo parsePhoneRegister(JSONObject jsonBody) {
		PhoneInfo data = new PhoneInfo();
		// The user id is read as a long, matching how UserParser reads the same key.
		data.setUserId(JsonUtil.getLong(jsonBody, "userid"));
		data.setUsername(JsonUtil.getString(jsonBody, "username"));
		return data;
	}

}
