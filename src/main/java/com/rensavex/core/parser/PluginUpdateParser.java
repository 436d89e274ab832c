/*
 * Maps a plugin update check response into PluginUpdateData. Every read uses JSONObject's strict
 * getters, so a missing or wrongly typed "cid", "uflag", "tips" or "url" throws JSONException and
 * the parse fails.
 */
package com.rensavex.core.parser;

import android.content.Context;

import com.rensavex.core.bean.PluginUpdateData;
import com.rensavex.core.util.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginUpdateParser extends BaseParser {
	private static final String TAG = SdkLogger.makeTag("PluginUpdateParser");

	public PluginUpdateParser(Context context, int requestType, ParserCallback parserCallback) {
		super(context, requestType, parserCallback);
	}

	@Override
	protected Object parseBody(JSONObject jsonBody) throws JSONException {
		return parsePluginUpdate(jsonBody);
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	protected PluginUpdateData parsePluginUpdate(JSONObject jsonBody) throws JSONException {
		PluginUpdateData data = new PluginUpdateData();
		data.setCid(jsonBody.getInt("cid"));
		// Only a flag of exactly 1 means an update is needed; 0, 2 or any other value gives false.
		data.setNeedUpdate(jsonBody.getInt("uflag") == 1 ? true : false);
		data.setTips(jsonBody.getString("tips"));
		data.setUrl(jsonBody.getString("url"));
		return data;
	}

}
