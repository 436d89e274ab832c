/*
 * Fetches the available payment list, stores it in GlobalData, saves the cache and then forwards
 * it to the callback. Successes from the parser and direct onSuccess calls both go through
 * savePayList, so the cached list is updated before callers see it.
 */
package com.rensavex.core.api2;

import android.content.Context;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.parser.BaseParser;
import com.rensavex.core.parser.ParserCallback;
import com.rensavex.core.parser.PayListParser;
import com.rensavex.core.bean.PayListData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.util.SdkLogger;

/**
 * - 功能 - 获取支付列表
 */

public class PayListApi extends BaseApi {
    private static final String TAG = SdkLogger.makeTag("PayListApi");
    public PayListApi(Context context, int apiCode, ResultCallback callback) {
        super(context, apiCode, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<PayListData> createParser() {
        return new PayListParser(context, apiCode, new ParserCallback() {
            @Override
            public void onSuccess(Object data) {
                // Inside this anonymous class this resolves to the PayListData overload below, not
                // to the outer onSuccess.
                onSuccess((PayListData) data);
            }

            public void onSuccess(PayListData data) {
                savePayList(data);
            }

            @Override
            public void onError(int code, String msg) {
                dispatchError(code, msg);
            }
        });
    }

    @Override
    protected void onSuccess(Object data) {
        // The override ensures any success is cached before the callback runs.
        savePayList((PayListData) data);
    }

    /**
     * 持久化存储
     *
     * @param data 支付列表数据
     */
    protected void savePayList(PayListData data) {
        DataManager.getInstance().getGlobalData(context).setPayListData(data);
        // Writes the updated GlobalData to the cache, so the list is available after a restart.
        DataManager.getInstance().saveCache(context);
        // Calls the base implementation directly; calling onSuccess would re-enter the override
        // and loop.
        super.onSuccess(data);
    }

}
