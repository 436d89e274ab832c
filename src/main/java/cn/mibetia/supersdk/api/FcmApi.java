/*
 * Runs a check request that, when built with needRetry, retries failures up to three times with a
 * growing pause. request keeps the map for replay. onError sleeps and calls request again until
 * retryIndex reaches MAX_RETRY, then resets it and passes the error on. Key, IV and cipher choice
 * are BaseApi's, only delegated.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.FcmData;
import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.util.LogUtil;

import java.util.Map;
import cn.mibetia.supersdk.parser.FcmParser;
import cn.mibetia.supersdk.util.HeartbeatUtil;

public class FcmApi extends BaseApi<FcmData> {
    private static final String TAG = LogUtil.makeLogTag("FCMApi");

    private int retryIndex;

    private boolean needRetry;

    private Map<String, String> map;

    private static final int MAX_ATTEMPTS = 10;

    private static final int MAX_RETRY = 3;

    public FcmApi(Context context, int apiId, boolean needRetry, ApiCallback<FcmData> callback) {
        super(context, apiId, callback);
        this.needRetry = needRetry;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected BaseParser<FcmData> getParser() {
        return new FcmParser(context, apiId, new FcmApiResultCallback(this));
    }

    @Override
    protected boolean isAesEnabled() {
        return super.isAesEnabled();
    }

    @Override
    protected String getEncryptKey() {
        return super.getEncryptKey();
    }

    @Override
    protected String getIv() {
        return super.getIv();
    }

    @Override
    protected void onError(int errorCode, String errorMessage) {
        // Trace with needRetry: the first three failures wait 1 s, 2 s and 3 s before the next
        // attempt, and the fourth failure is passed on, so there are at most four attempts.
        // Without needRetry the first error goes straight to the callback.
        if (needRetry && retryIndex < MAX_RETRY) {
            retryIndex++;
            LogUtil.w(TAG, "fcm check fail " + retryIndex + ": " + errorCode + " " + errorMessage);
            HeartbeatUtil.sleep(1000L * retryIndex);
            request(map);
        } else {
            retryIndex = 0;
            super.onError(errorCode, errorMessage);
        }
    }

    @Override
    protected void onSuccess(FcmData data) {
        // Clears the counter so the next call starts with a fresh retry budget.
        retryIndex = 0;
        super.onSuccess(data);
    }

    @Override
    public void request(Map<String, String> map) {
        // The map is kept so onError can resend the same parameters.
        this.map = map;
        super.request(map);
    }
}
