/*
 * Fetches the recharge detail list as a PayDetail and forwards it to the callback unchanged.
 * Errors take the base path with no retry or caching.
 */
package com.rensavex.core.api2;

import android.content.Context;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.parser.BaseParser;
import com.rensavex.core.parser.ParserCallback;
import com.rensavex.core.parser.PayVoucherListParser;
import com.rensavex.core.bean.PayDetail;
import com.rensavex.core.util.SdkLogger;

/**
 *  -功能- 获取充值明细列表
 */

public class PayVoucherListApi extends BaseApi<PayDetail> {
    private static final String TAG = SdkLogger.makeTag("PayVoucherListApi");

    public PayVoucherListApi(Context context, int apiCode, ResultCallback<PayDetail> callback) {
        super(context, apiCode, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<PayDetail> createParser() {
        return new PayVoucherListParser(context, apiCode, new ParserCallback<PayDetail>() {
            @Override
            public void onSuccess(PayDetail data) {
                // Qualified to reach the outer onSuccess instead of recursing into this anonymous
                // method.
                PayVoucherListApi.this.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                // Forwards the parser's own code and message, not a message looked up by code.
                dispatchError(code, msg);
            }
        });
    }
}
