/*
 * Fetches the licence text and hands the parsed string to the result callback unchanged; parser
 * errors take the base error path.
 */
package com.rensavex.core.api2;

import android.content.Context;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.parser.AppLicenceParser;
import com.rensavex.core.parser.BaseParser;
import com.rensavex.core.parser.ParserCallback;
import com.rensavex.core.util.SdkLogger;

/**
 * - 功能 - 获取协议内容
 */

public class AppLicenceApi extends BaseApi<String> {
    private static final String TAG = SdkLogger.makeTag("AppLicenceApi");

    public AppLicenceApi(Context context, int apiCode, ResultCallback<String> callback) {
        super(context, apiCode, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<String> createParser() {
        return new AppLicenceParser(context, apiCode, new ParserCallback() {
            @Override
            public void onSuccess(Object data) {
                // The raw ParserCallback gives an Object, so this cast relies on AppLicenceParser
                // delivering a String.
                saveLicence((String) data);
            }

            public void saveLicence(String licence) {
                // The qualified call reaches BaseApi.onSuccess, which forwards the text only when
                // a callback was supplied.
                AppLicenceApi.this.onSuccess(licence);
            }

            @Override
            public void onError(int code, String msg) {
                dispatchError(code, msg);
            }
        });
    }
}
