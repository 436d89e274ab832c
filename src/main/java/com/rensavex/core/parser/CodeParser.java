/*
 * Reads the validatecode field of a successful verification-code response into a SendCodeResult,
 * which becomes the callback result. Status checks and error reporting stay in BaseParser.
 */
package com.rensavex.core.parser;

import android.content.Context;

import com.rensavex.core.bean.SendCodeResult;
import com.rensavex.core.util.JsonUtil;
import com.rensavex.core.util.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码
 */
public class CodeParser extends BaseParser {
    private static final String TAG = SdkLogger.makeTag("CodeParser");

    public CodeParser(Context context, int requestType, ParserCallback callback) {
        super(context, requestType, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected Object parseBody(JSONObject respBodyJson) throws JSONException {
        return parseCode(respBodyJson);
    }

    /**
     * Only this one field is copied; the rest of the response is ignored.
     */
    protected SendCodeResult parseCode(JSONObject respBodyJson) {
        SendCodeResult sendCodeResult = new SendCodeResult();

        sendCodeResult.setValidateCode(JsonUtil.getString(respBodyJson, "validatecode"));

        return sendCodeResult;
    }
}
