/*
 * Runs the shared login flow of UserApi under its own log tag. It always passes false for the
 * auto-login flag, so its results are never dropped as an auto-login request.
 */
package com.rensavex.core.api2;

import android.content.Context;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.util.SdkLogger;

public class AccountRegisterApi extends UserApi {
    private static final String TAG = SdkLogger.makeTag("RegisterApi");

    public AccountRegisterApi(Context context, int requestType, ResultCallback<UserData> callback) {
        super(context, requestType, false, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
