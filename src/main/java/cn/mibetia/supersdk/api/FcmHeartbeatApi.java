/*
 * Sends a single heartbeat request with BaseApi's URL, keys and cipher and parses the reply with
 * FcmParser as FcmApi does, but without any retry, so errors go straight to the callback. Each
 * successful result is logged at debug level before it is delivered.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.FcmData;
import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.util.LogUtil;
import cn.mibetia.supersdk.parser.FcmParser;

public class FcmHeartbeatApi extends BaseApi<FcmData> {

    private static final String TAG = LogUtil.makeLogTag("FCMHeartbeatApi");

    public FcmHeartbeatApi(Context context, int apiId, ApiCallback<FcmData> callback) {
        super(context, apiId, callback);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected BaseParser<FcmData> getParser() {
        // Same parser class as FcmApi, but given this class's own result callback so results
        // return to this object.
        return new FcmParser(context, apiId, new FcmHeartbeatApiResultCallback(this));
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
    protected void onSuccess(FcmData data) {
        LogUtil.d(TAG, "heartbeat: " + data);
        super.onSuccess(data);
    }
}
