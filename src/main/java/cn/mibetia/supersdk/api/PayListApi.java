/*
 * Fetches the list of payment options with BaseApi's defaults and, on success, stores it in the
 * global data held by DataManager before the callback receives it.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.PayListData;
import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.util.LogUtil;
import cn.mibetia.supersdk.core2.DataManager;
import cn.mibetia.supersdk.parser.PayListParser;

public class PayListApi extends BaseApi<PayListData> {

    private static final String TAG = LogUtil.makeLogTag("PayListApi");

    public PayListApi(Context context, int apiId, ApiCallback<PayListData> callback) {
        super(context, apiId, callback);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected BaseParser<PayListData> getParser() {
        return new PayListParser(context, apiId, new PayListApiResultCallback(this));
    }

    @Override
    protected void onSuccess(PayListData data) {
        // Stored first, so the callback can already read the new list from the global data.
        DataManager.getInstance().getGlobalData(context).setPayListData(data);
        super.onSuccess(data);
    }

}
