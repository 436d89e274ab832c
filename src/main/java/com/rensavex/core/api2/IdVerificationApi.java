/*
 * Submits real-name verification and forwards the parsed RealNameResult to the callback unchanged.
 * No local state is stored and failures are not retried.
 */
package com.rensavex.core.api2;

import android.content.Context;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.parser.BaseParser;
import com.rensavex.core.parser.IdVerificationParser;
import com.rensavex.core.parser.ParserCallback;
import com.rensavex.core.bean.RealNameResult;
import com.rensavex.core.util.SdkLogger;

/**
 * - 功能 - 实名认证相关请求api
 */

public class IdVerificationApi extends BaseApi<RealNameResult> {
    private static final String TAG = SdkLogger.makeTag("IdVerificationApi");

    public IdVerificationApi(Context context, int apiCode, ResultCallback<RealNameResult> callback) {
        super(context, apiCode, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<RealNameResult> createParser() {
        return new IdVerificationParser(context, apiCode, new ParserCallback<RealNameResult>() {

            @Override
            public void onSuccess(RealNameResult data) {
                // Qualified so it reaches the outer onSuccess, which calls the ResultCallback when
                // one is set.
                IdVerificationApi.this.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                // Parser errors keep their own code and message on the way to the callback.
                dispatchError(code, msg);
            }
        });
    }

}
