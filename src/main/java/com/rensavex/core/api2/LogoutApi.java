/*
 * On a successful logout it clears the remove-float mark and the stored user data, then notifies
 * the callback. Error handling is inherited unchanged from CommonApi.
 */
package com.rensavex.core.api2;

import android.content.Context;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.util.SdkLogger;

/**
 * - 功能 - 登出相关请求api
 */

public class LogoutApi extends CommonApi {
    private static final String TAG = SdkLogger.makeTag("LogoutApi");

    public LogoutApi(Context context, int apiCode, ResultCallback<Void> callback) {
        super(context, apiCode, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected void onSuccess(Void data) {
        // Local state is cleared only on success; on an error the stored user data stays in place.
        DataManager.getInstance().getGlobalData(context).setRemoveFloatMark(false);
        DataManager.getInstance().clearUserData(context);
        // Clean-up runs before the callback, so the caller already sees the logged-out state.
        super.onSuccess(data);
    }


}
