/*
 * Copies the eb field of a successful response into a new PayOrderResult as the coin balance, kept
 * as a string. No other field of that result is set here.
 */
package com.rensavex.core.parser;

import android.content.Context;

import com.rensavex.core.bean.PayOrderResult;
import com.rensavex.core.util.JsonUtil;
import com.rensavex.core.util.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取游戏币余额
 */
public class EcoinBalanceParser extends BaseParser {
    private static final String TAG = SdkLogger.makeTag("EcoinBalanceParser");

    public EcoinBalanceParser(Context context, int requestType, ParserCallback callback) {
        super(context, requestType, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }


    @Override
    protected Object parseBody(JSONObject respBodyJson) throws JSONException {
        return parseEcoinBalance(respBodyJson);
    }

    /**
     * Declared to throw JSONException; BaseParser reports any such exception as error 2002.
     */
    protected PayOrderResult parseEcoinBalance(JSONObject respBodyJson) throws JSONException {
        PayOrderResult payOrderResult = new PayOrderResult();

        payOrderResult.setEcoinBalance(JsonUtil.getString(respBodyJson, "eb"));

        return payOrderResult;
    }
}
