package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.PayListData;
import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

// Method bodies run in native code, dispatched by the trailing index.
public class PayListApi extends BaseApi<PayListData> {

    private static final String TAG = LogUtil.makeLogTag("PayListApi");

    public PayListApi(Context context, int apiId, Callback3<PayListData> callback) {
        super(context, apiId, callback);
    }

    @Override
    protected String getLogTag() {
        return (String) JniLib1589366039.cL(new Object[]{this, 71});
    }

    @Override
    protected BaseParser<PayListData> getParser() {
        return (BaseParser) JniLib1589366039.cL(new Object[]{this, 72});
    }

    @Override
    protected void onSuccess(PayListData data) {
        JniLib1589366039.cV(new Object[]{this, data, 73});
    }

}
