/*
 * Sends a phone registration request and delivers the parsed PhoneInfo to the caller. A
 * PhoneRegisterParser is built with a callback that forwards success to this API's onSuccess and
 * errors to dispatchError. Unlike the UserApi family, nothing is checked or cached here.
 */
package com.rensavex.core.api2;

import android.content.Context;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.parser.BaseParser;
import com.rensavex.core.parser.ParserCallback;
import com.rensavex.core.parser.PhoneRegisterParser;
import com.rensavex.core.bean.PhoneInfo;
import com.rensavex.core.util.SdkLogger;

/**
 * 注册
 */
public class RegisterApi extends BaseApi<PhoneInfo> {
    private static final String TAG = SdkLogger.makeTag("RegisterApi");

    public RegisterApi(Context context, int requestType, ResultCallback<PhoneInfo> callback) {
        super(context, requestType, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<PhoneInfo> createParser() {
        return new PhoneRegisterParser(context, apiCode, new ParserCallback<PhoneInfo>() {
            @Override
            public void onSuccess(PhoneInfo result) {
                // Qualified with RegisterApi.this; an unqualified call would resolve to this
                // anonymous callback's own onSuccess and recurse.
                RegisterApi.this.onSuccess(result);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                dispatchError(errorCode, errorMessage);
            }
        });
    }
}
