package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.ConvertUserData;
import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

// Method bodies run in native code, dispatched by the trailing index.
public class ConvertUserApi extends BaseApi<ConvertUserData> {

    private static final String TAG = LogUtil.makeLogTag("ConvertUserApi");

    public ConvertUserApi(Context context, int apiId, Callback3<ConvertUserData> callback) {
        super(context, apiId, callback);
    }

    @Override
    protected String getLogTag() {
        return (String) JniLib1589366039.cL(new Object[]{this, 19});
    }

    @Override
    protected BaseParser<ConvertUserData> getParser() {
        return (BaseParser) JniLib1589366039.cL(new Object[]{this, 20});
    }
}
