/*
 * Fetches the in-game currency balance, writes it into the cached UserData and saves the cache.
 * Only then does it pass the PayOrderResult to the callback. Successes from the parser and direct
 * onSuccess calls both go through saveBalance, so the stored balance is always updated before
 * callers see the result.
 */
package com.rensavex.core.api2;

import android.content.Context;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.parser.BaseParser;
import com.rensavex.core.parser.EcoinBalanceParser;
import com.rensavex.core.parser.ParserCallback;
import com.rensavex.core.bean.PayOrderResult;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.util.SdkLogger;

/**
 * - 功能 - 获取游戏内钻石余额相关请求api
 */

public class EcoinBalanceApi extends BaseApi {
    private static final String TAG = SdkLogger.makeTag("EcoinBalanceApi");

    public EcoinBalanceApi(Context context, int apiCode, ResultCallback callback) {
        super(context, apiCode, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<PayOrderResult> createParser() {
        return new EcoinBalanceParser(context, apiCode, new ParserCallback() {
            @Override
            public void onSuccess(Object data) {
                // Inside this anonymous class this call resolves to the PayOrderResult overload
                // below, not to the outer onSuccess.
                onSuccess((PayOrderResult) data);
            }

            public void onSuccess(PayOrderResult data) {

                saveBalance(data);
            }

            @Override
            public void onError(int code, String msg) {
                dispatchError(code, msg);
            }
        });
    }

    @Override
    protected void onSuccess(Object data) {
        // The override sends any success through saveBalance, so the cache is written before the
        // callback.
        saveBalance((PayOrderResult) data);
    }

    protected void saveBalance(PayOrderResult data) {
        DataManager dataManager = DataManager.getInstance();
        UserData userData = dataManager.getUserData(context);
        // Only the balance is copied into UserData; the rest of the PayOrderResult goes to the
        // callback but is not stored.
        userData.setEcoinBalance(data.getBalance());
        dataManager.saveCache(context);
        // Calls the base implementation directly; calling onSuccess would re-enter the override
        // above and loop.
        super.onSuccess(data);
    }
}
