/*
 * Extracts the unread message count from the "mn" field and returns it as an Integer. UserParser
 * reads the same key into its message count.
 */
package com.rensavex.core.parser;

import android.content.Context;

import com.rensavex.core.util.JsonUtil;
import com.rensavex.core.util.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class UnreadMessageCountParser extends BaseParser {
	private static final String TAG = SdkLogger.makeTag("UnreadMessageCountParse");

	public UnreadMessageCountParser(Context context, int requestType, ParserCallback parserCallback) {
		super(context, requestType, parserCallback);
	}

	@Override
	protected Object parseBody(JSONObject jsonBody) throws JSONException {
		return parseUnreadCount(jsonBody);
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	protected Integer parseUnreadCount(JSONObject jsonBody) {
		// The value from JsonUtil.getInt is returned as an Integer without any check or
		// conversion.
		Integer unreadCount = JsonUtil.getInt(jsonBody, "mn");
		return unreadCount;
	}
}
