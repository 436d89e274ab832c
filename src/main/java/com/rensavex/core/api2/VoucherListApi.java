package com.rensavex.core.api2;

import android.content.Context;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.parser.BaseParser;
import com.rensavex.core.parser.ParserCallback;
import com.rensavex.core.parser.VoucherListParser;
import com.rensavex.core.bean.AccountInfo2;
import com.rensavex.core.util.Logger2;

/**
 * 代金券列表
 */
public class VoucherListApi extends BaseApi<AccountInfo2> {
    private static final String TAG = Logger2.makeTag("VoucherListApi");

    public VoucherListApi(Context context, int requestType, ResultCallback<AccountInfo2> callback) {
        super(context, requestType, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<AccountInfo2> createParser() {
        return new VoucherListParser(context, apiCode, new ParserCallback() {
            @Override
            public void onSuccess(Object result) {
                VoucherListApi.this.onSuccess((AccountInfo2) result);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                dispatchError(errorCode, errorMessage);
            }
        });
    }
}
