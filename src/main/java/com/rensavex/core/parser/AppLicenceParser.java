/*
 * Extracts the license string from a successful response. The plain String, not a bean, becomes
 * the callback result.
 */
package com.rensavex.core.parser;

import android.content.Context;

import com.rensavex.core.util.JsonUtil;
import com.rensavex.core.util.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLicenceParser extends BaseParser {
    private static final String TAG = SdkLogger.makeTag("AppLicenceParser");

    public AppLicenceParser(Context context, int requestType, ParserCallback callback) {
        super(context, requestType, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected Object parseBody(JSONObject respBodyJson) throws JSONException {
        return parseLicence(respBodyJson);
    }

    /**
     * Reads the top-level license key of the full response object.
     */
    protected String parseLicence(JSONObject respBodyJson) {
        return JsonUtil.getString(respBodyJson, "license");
    }
}
