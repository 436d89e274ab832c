/*
 * Accepts any successful response without reading it, so callers learn only that status was 200.
 * The success callback always receives null.
 */
package com.rensavex.core.parser;

import android.content.Context;

import com.rensavex.core.util.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通解析（没有返回数据时、返回数据不需要后续解析时可用）
 */
public class CommonParser extends BaseParser {
    private static final String TAG = SdkLogger.makeTag("CommonParser");

    public CommonParser(Context context, int requestType, ParserCallback callback) {
        super(context, requestType, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected Object parseBody(JSONObject respBodyJson) throws JSONException {
        return parseCommon(respBodyJson);
    }

    /**
     * Returns null as Void; only BaseParser's status check and error forwarding give this parser
     * meaning.
     */
    protected Void parseCommon(JSONObject respBodyJson) {
        return null;
    }

}
