/*
 * Turns a successful activation response into ActivationData from the top-level content and linkid
 * fields. BaseParser handles decoding, the status check and callbacks, and calls parseBody only
 * when status is 200.
 */
package com.rensavex.core.parser;

import android.content.Context;

import com.rensavex.core.bean.ActivationData;
import com.rensavex.core.util.JsonUtil;
import com.rensavex.core.util.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationParser extends BaseParser {
    private static final String TAG = SdkLogger.makeTag("ActivationParser");

    public ActivationParser(Context context, int requestType, ParserCallback callback) {
        super(context, requestType, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected Object parseBody(JSONObject respBodyJson) throws JSONException {
        return parseActivation(respBodyJson);
    }

    /**
     * Reads from the whole response object, so these keys sit beside status rather than inside a
     * nested body.
     */
    protected ActivationData parseActivation(JSONObject respBodyJson) {
        ActivationData activationData = new ActivationData();

        activationData.setContent(JsonUtil.getString(respBodyJson, "content"));
        activationData.setLinkId(JsonUtil.getString(respBodyJson, "linkid"));

        return activationData;
    }
}
