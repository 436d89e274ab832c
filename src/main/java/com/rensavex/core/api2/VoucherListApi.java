/*
 * Requests the voucher list and passes the parsed VoucherList to the caller without caching it
 * locally. The parser callback is raw, so each success result is cast to VoucherList before it
 * reaches this API's onSuccess. Errors go to dispatchError.
 */
package com.rensavex.core.api2;

import android.content.Context;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.parser.BaseParser;
import com.rensavex.core.parser.ParserCallback;
import com.rensavex.core.parser.VoucherListParser;
import com.rensavex.core.bean.VoucherList;
import com.rensavex.core.util.SdkLogger;

/**
 * 代金券列表
 */
public class VoucherListApi extends BaseApi<VoucherList> {
    private static final String TAG = SdkLogger.makeTag("VoucherListApi");

    public VoucherListApi(Context context, int requestType, ResultCallback<VoucherList> callback) {
        super(context, requestType, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<VoucherList> createParser() {
        return new VoucherListParser(context, apiCode, new ParserCallback() {
            @Override
            public void onSuccess(Object result) {
                // Qualified with VoucherListApi.this so it calls the API's onSuccess and not the
                // callback's own.
                VoucherListApi.this.onSuccess((VoucherList) result);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                dispatchError(errorCode, errorMessage);
            }
        });
    }
}
