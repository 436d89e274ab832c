/*
 * Handles endpoints whose success carries no payload. CommonParser's success is forwarded as a
 * Void result, whose only possible value is null, and errors go through the base path. LogoutApi
 * extends this class to add local clean-up on success.
 */
package com.rensavex.core.api2;

import android.content.Context;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.parser.BaseParser;
import com.rensavex.core.parser.CommonParser;
import com.rensavex.core.parser.ParserCallback;
import com.rensavex.core.util.SdkLogger;

/**
 * - 功能 - 没有返回值的接口请求
 */

public class CommonApi extends BaseApi<Void> {
    private static final String TAG = SdkLogger.makeTag("CommonApi");


    public CommonApi(Context context, int apiCode, ResultCallback<Void> callback) {
        super(context, apiCode, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<Void> createParser() {
        return new CommonParser(context, apiCode, new ParserCallback<Void>() {
            public void onSuccess(Void data) {
                // The qualified call runs the outer onSuccess, so a subclass override such as
                // LogoutApi's is reached.
                CommonApi.this.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                // Forwards the parser's own code and message, unlike onErrorCode, which looks the
                // message up by code.
                dispatchError(code, msg);
            }
        });
    }
}
