/*
 * Fetches the voucher count and balance and copies them into the user data held by DataManager
 * before notifying the caller. Both the parser callback and the overridden onSuccess cast the raw
 * result to VoucherBalance and call saveVoucherBalance. That method writes the two fields, saves
 * the cache and then calls BaseApi's onSuccess.
 */
package com.rensavex.core.api2;

import android.content.Context;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.parser.BaseParser;
import com.rensavex.core.parser.ParserCallback;
import com.rensavex.core.parser.VoucherBalanceParser;
import com.rensavex.core.bean.VoucherBalance;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.util.SdkLogger;

/**
 * 余额查询(代金券数量与余额查询)
 */
public class VoucherBalanceApi extends BaseApi {
    private static final String TAG = SdkLogger.makeTag("VoucherBalanceApi");

    @Override
    protected void onSuccess(Object result) {
        saveVoucherBalance((VoucherBalance) result);
    }

    public VoucherBalanceApi(Context context, int requestType, ResultCallback callback) {
        super(context, requestType, callback);
    }


    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<VoucherBalance> createParser() {
        return new VoucherBalanceParser(context, apiCode, new ParserCallback() {
            @Override
            public void onSuccess(Object result) {
                saveVoucherBalance((VoucherBalance) result);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                dispatchError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Must call super.onSuccess rather than this.onSuccess, because the override leads back here.
     * The result must be a non-null VoucherBalance, since its getters are called directly.
     */
    protected void saveVoucherBalance(VoucherBalance result) {
        DataManager dataManager = DataManager.getInstance();

        dataManager.getUserData(context).setVoucherCount(result.getVoucherCount());
        dataManager.getUserData(context).setVoucherBalance(result.getVoucherBalance());
        dataManager.saveCache(context);

        super.onSuccess(result);
    }
}
