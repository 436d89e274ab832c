package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.FcmData;
import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

// Method bodies run in native code, dispatched by the trailing index.
public class FcmHeartbeatApi extends BaseApi<FcmData> {

    private static final String TAG = LogUtil.makeLogTag("FCMHeartbeatApi");

    public FcmHeartbeatApi(Context context, int apiId, Callback3<FcmData> callback) {
        super(context, apiId, callback);
    }

    @Override
    protected String getLogTag() {
        return (String) JniLib1589366039.cL(new Object[]{this, 37});
    }

    @Override
    protected BaseParser<FcmData> getParser() {
        return (BaseParser) JniLib1589366039.cL(new Object[]{this, 38});
    }

    @Override
    protected boolean isAesEnabled() {
        return JniLib1589366039.cZ(new Object[]{this, 39});
    }

    @Override
    protected String getEncryptKey() {
        return (String) JniLib1589366039.cL(new Object[]{this, 40});
    }

    @Override
    protected String getIv() {
        return (String) JniLib1589366039.cL(new Object[]{this, 41});
    }

    @Override
    protected void onSuccess(FcmData data) {
        JniLib1589366039.cV(new Object[]{this, data, 42});
    }
}
