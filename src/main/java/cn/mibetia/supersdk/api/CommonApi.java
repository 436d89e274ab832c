package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

// Method bodies run in native code, dispatched by the trailing index.
public class CommonApi extends BaseApi<Void> {

    private static final String TAG = LogUtil.makeLogTag("CommonApi");

    public CommonApi(Context context, int apiId, Callback3<Void> callback) {
        super(context, apiId, callback);
    }

    @Override
    protected String getLogTag() {
        return (String) JniLib1589366039.cL(new Object[]{this, 15});
    }

    @Override
    protected BaseParser<Void> getParser() {
        return (BaseParser) JniLib1589366039.cL(new Object[]{this, 16});
    }
}
