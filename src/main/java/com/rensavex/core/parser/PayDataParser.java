/*
 * Turns a successful payment-order response into a PayOrder. It holds the target url, method,
 * order number, sign key, parameter string, type id and an optional callback url. Unlike the other
 * parsers it turns off the whole-response decode and URL-decodes only url and parameter. The other
 * fields are stored as received.
 */
package com.rensavex.core.parser;

import android.content.Context;

import com.rensavex.core.bean.PayOrder;
import com.rensavex.core.util.JsonUtil;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PayDataParser extends BaseParser {
    private static final String TAG = SdkLogger.makeTag("PayDataParser");

    public PayDataParser(Context context, int requestType, ParserCallback callback) {
        super(context, requestType, callback);
    }


    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected Object parseBody(JSONObject respBodyJson) throws JSONException {
        return parsePayData(respBodyJson);
    }

    protected PayOrder parsePayData(JSONObject respBodyJson) throws JSONException {
        PayOrder payResult2 = new PayOrder();

        String url = JsonUtil.getString(respBodyJson, "url");
        if (!StringUtils.isEmpty(url)) {
            try {
                // If decoding fails, the url is kept in its encoded form and parsing carries on.
                url = URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        payResult2.setUrl(url);
        payResult2.setMethod(JsonUtil.getString(respBodyJson, "method"));
        payResult2.setOrderNum(JsonUtil.getString(respBodyJson, "ordernum"));
        payResult2.setSignKey(JsonUtil.getString(respBodyJson, "signkey"));
        try {
            // If decoding parameter throws, the exception is printed and the parameter is left
            // unset. The remaining fields are still filled.
            payResult2.setParameter(URLDecoder.decode(JsonUtil.getString(respBodyJson, "parameter"), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        payResult2.setTypeId(JsonUtil.getString(respBodyJson, "typeid"));

        // callbackurl is set only when the key is present; otherwise the PayOrder's own value is
        // left untouched.
        if (respBodyJson.has("callbackurl")) {
            payResult2.setCallbackUrl(JsonUtil.getString(respBodyJson, "callbackurl"));
        }

        return payResult2;
    }

    @Override
    protected boolean shouldDecodeResponse() {
        return false;
    }
}
