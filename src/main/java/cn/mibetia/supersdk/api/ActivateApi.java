package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.ActivateData;
import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

import java.util.Map;

// Method bodies run in native code, dispatched by the trailing index.
public class ActivateApi extends BaseApi<ActivateData> {

    private static final String TAG = LogUtil.makeLogTag("ActivateApi");

    private int retryCount;
    private int retryIndex;
    private Map<String, String> map;

    public ActivateApi(Context context, int apiId, Callback3<ActivateData> callback) {
        super(context, apiId, callback);
        init();
    }

    private void init() {
        JniLib1589366039.cV(new Object[]{this, 11});
    }

    private String getUrlAt(int index) {
        return (String) JniLib1589366039.cL(new Object[]{this, index, 12});
    }

    @Override
    protected String getLogTag() {
        return (String) JniLib1589366039.cL(new Object[]{this, 2});
    }

    @Override
    protected BaseParser<ActivateData> getParser() {
        return (BaseParser) JniLib1589366039.cL(new Object[]{this, 3});
    }

    @Override
    protected boolean isAesEnabled() {
        return JniLib1589366039.cZ(new Object[]{this, 4});
    }

    @Override
    protected String getEncryptKey() {
        return (String) JniLib1589366039.cL(new Object[]{this, 5});
    }

    @Override
    protected String getIv() {
        return (String) JniLib1589366039.cL(new Object[]{this, 6});
    }

    @Override
    protected void onError(int errorCode, String errorMessage) {
        JniLib1589366039.cV(new Object[]{this, errorCode, errorMessage, 7});
    }

    @Override
    protected void onSuccess(ActivateData data) {
        JniLib1589366039.cV(new Object[]{this, data, 8});
    }

    @Override
    public void request(Map<String, String> map) {
        JniLib1589366039.cV(new Object[]{this, map, 9});
    }

    @Override
    protected String getUrl() {
        return (String) JniLib1589366039.cL(new Object[]{this, 10});
    }

}
