/*
 * Holds the response handling shared by every parser. parse logs the raw text, URL-decodes it
 * unless a subclass opts out, and reads the JSON status. It then either hands the whole object to
 * the subclass's parseBody or forwards the server's error code and message. Results and errors
 * reach the caller only through the ParserCallback given at construction. Any exception along the
 * way becomes error 2002, with its message taken from ErrorMessages.
 */
package com.rensavex.core.parser;

import android.content.Context;

import com.rensavex.core.error.ErrorMessages;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser<T> {
    protected int requestType;
    protected Context appContext;

    protected ParserCallback<T> callback;

    public BaseParser(Context context, int requestType, ParserCallback<T> callback) {
        this.requestType = requestType;
        // Keeps the application context, so the context passed in must be non-null.
        appContext = context.getApplicationContext();
        this.callback = callback;
    }

    protected void notifySuccess(T data) {
        // A null callback turns both success and error notifications into no-ops.
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    protected void notifyErrorCode(int errorCode) {
        String errorMessage = ErrorMessages.getErrorMessage(appContext, errorCode);
        notifyError(errorCode, errorMessage);
    }

    protected void notifyError(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }
    }

    public void parse(String resp) {
        SdkLogger.debug(getTag(), requestType + ": Response: " + resp);

        String content = resp;

        // Example: %7B%22status%22%3A200%7D decodes to {"status":200}, and URLDecoder also turns +
        // into a space. If decoding throws, content keeps the raw text. An empty response skips
        // decoding and then fails JSON parsing, which ends in 2002.
        if (shouldDecodeResponse() && !StringUtils.isEmpty(resp)) {
            try {
                content = URLDecoder.decode(resp, "UTF-8");
            } catch (Exception e) {
                SdkLogger.warn(getTag(), requestType + ": URLDecode error: ", e);
            }
        }

        try {
            JSONObject respJson = new JSONObject(content);

            int status = respJson.getInt("status");
            if (status == 200) {// 请求正常成功
                // parseBody receives the full response object, status included.
                T result = parseBody(respJson);
                notifySuccess(result);
            } else {
                // A non-200 status needs both the error and errorMsg keys. If either is missing,
                // the catch below reports 2002 instead of the server's code.
                int errorCode = respJson.getInt("error");
                String errorMsg = respJson.getString("errorMsg");

                notifyError(errorCode, errorMsg);
            }
        } catch (Exception e) {
            // Failures from JSON access, parseBody and the callbacks themselves all land here and
            // are reported as 2002.
            SdkLogger.error(getTag(), requestType + ": JsonParse error: ", e);
            notifyErrorCode(2002);
        }
    }

    protected abstract String getTag();

    protected abstract T parseBody(JSONObject respBodyJson) throws JSONException;

    protected boolean isDebugMode() {
        return AppHelper.showTestModeToast();
    }

    /**
     * PayDataParser overrides this to false and decodes only selected fields itself.
     */
    protected boolean shouldDecodeResponse() {
        return true;
    }
}
