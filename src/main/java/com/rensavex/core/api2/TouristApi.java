/*
 * Guest login that reuses UserApi's parse, check and cache flow. The caller's autoLoginRequest
 * flag decides whether a result that arrives while another login is in progress is silently
 * dropped.
 */
package com.rensavex.core.api2;

import android.content.Context;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.util.SdkLogger;

/**
 * 游客登录
 */
public class TouristApi extends UserApi {
    private static final String TAG = SdkLogger.makeTag("TouristApi");

    public TouristApi(Context context, int requestType, boolean autoLoginRequest, ResultCallback<UserData> callback) {
        super(context, requestType, autoLoginRequest, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
