/*
 * Login request that reuses UserApi's behaviour; it only supplies its own log tag and passes
 * initApp and the callback through unchanged.
 */
package com.rensavex.core.api2;

import android.content.Context;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.util.SdkLogger;

/**
 * - 功能 - 登录相关请求api
 */

public class LoginApi extends UserApi {
    private static final String TAG = SdkLogger.makeTag("LoginApi");

    public LoginApi(Context context, int apiCode, boolean initApp, ResultCallback<UserData> callback) {
        super(context, apiCode, initApp, callback);
    }
    @Override
    protected String getTag() {
        return TAG;
    }
}
