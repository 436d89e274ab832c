/*
 * Turns a successful real-name verification response into a RealNameResult that holds only the
 * birthday string from the top-level birthday field.
 */
package com.rensavex.core.parser;

import android.content.Context;

import com.rensavex.core.bean.RealNameResult;
import com.rensavex.core.util.JsonUtil;
import com.rensavex.core.util.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 */
public class IdVerificationParser extends BaseParser {
    private static final String TAG = SdkLogger.makeTag("IdVerificationParser");

    public IdVerificationParser(Context context, int requestType, ParserCallback callback) {
        super(context, requestType, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected Object parseBody(JSONObject respBodyJson) throws JSONException {
        return parseIdVerification(respBodyJson);
    }

    /**
     * BaseParser has already confirmed status 200 before this runs, and any exception raised here
     * becomes error 2002.
     */
    protected RealNameResult parseIdVerification(JSONObject respBodyJson) {
        RealNameResult realNameResult = new RealNameResult();

        realNameResult.setBirthday(JsonUtil.getString(respBodyJson,"birthday"));

        return realNameResult;
    }

}
