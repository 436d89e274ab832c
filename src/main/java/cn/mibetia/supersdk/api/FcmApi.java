package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.FcmData;
import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

import java.util.Map;

// Method bodies run in native code, dispatched by the trailing index.
public class FcmApi extends BaseApi<FcmData> {
    private static final String TAG = LogUtil.makeLogTag("FCMApi");

    private int retryIndex;

    private boolean needRetry;

    private Map<String, String> map;

    private static final int MAX_ATTEMPTS = 10;

    private static final int MAX_RETRY = 3;

    public FcmApi(Context context, int apiId, boolean needRetry, Callback3<FcmData> callback) {
        super(context, apiId, callback);
        this.needRetry = needRetry;
    }

    @Override
    protected String getLogTag() {
        return (String) JniLib1589366039.cL(new Object[]{this, 27});
    }

    @Override
    protected BaseParser<FcmData> getParser() {
        return (BaseParser) JniLib1589366039.cL(new Object[]{this, 28});
    }

    @Override
    protected boolean isAesEnabled() {
        return JniLib1589366039.cZ(new Object[]{this, 29});
    }

    @Override
    protected String getEncryptKey() {
        return (String) JniLib1589366039.cL(new Object[]{this, 30});
    }

    @Override
    protected String getIv() {
        return (String) JniLib1589366039.cL(new Object[]{this, 31});
    }

    @Override
    protected void onError(int errorCode, String errorMessage) {
        JniLib1589366039.cV(new Object[]{this, errorCode, errorMessage, 32});
    }

    @Override
    protected void onSuccess(FcmData data) {
        JniLib1589366039.cV(new Object[]{this, data, 33});
    }

    @Override
    public void request(Map<String, String> map) {
        JniLib1589366039.cV(new Object[]{this, map, 34});
    }
}
