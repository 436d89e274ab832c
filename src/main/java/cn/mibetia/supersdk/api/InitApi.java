package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

import java.util.Map;

// Method bodies run in native code, dispatched by the trailing index.
public class InitApi extends BaseApi<InitData> {

    private static final String TAG = LogUtil.makeLogTag("InitApi");

    private int retryCount;
    private int retryIndex;
    private Map<String, String> map;

    public InitApi(Context context, int apiId, Callback3<InitData> callback) {
        super(context, apiId, callback);
        init();
    }

    private void init() {
        JniLib1589366039.cV(new Object[]{this, 58});
    }

    private void prepare() {
        JniLib1589366039.cV(new Object[]{this, 59});
    }

    private String getUrlAt(int index) {
        return (String) JniLib1589366039.cL(new Object[]{this, index, 60});
    }

    @Override
    protected String getLogTag() {
        return (String) JniLib1589366039.cL(new Object[]{this, 49});
    }

    @Override
    protected BaseParser<InitData> getParser() {
        return (BaseParser) JniLib1589366039.cL(new Object[]{this, 50});
    }

    @Override
    protected boolean isAesEnabled() {
        return JniLib1589366039.cZ(new Object[]{this, 51});
    }

    @Override
    protected String getEncryptKey() {
        return (String) JniLib1589366039.cL(new Object[]{this, 52});
    }

    @Override
    protected String getIv() {
        return (String) JniLib1589366039.cL(new Object[]{this, 53});
    }

    @Override
    protected void onError(int errorCode, String errorMessage) {
        JniLib1589366039.cV(new Object[]{this, errorCode, errorMessage, 54});
    }

    @Override
    protected void onSuccess(InitData data) {
        JniLib1589366039.cV(new Object[]{this, data, 55});
    }

    @Override
    public void request(Map<String, String> map) {
        JniLib1589366039.cV(new Object[]{this, map, 56});
    }

    @Override
    protected String getUrl() {
        return (String) JniLib1589366039.cL(new Object[]{this, 57});
    }

}
