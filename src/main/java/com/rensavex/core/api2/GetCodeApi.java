/*
 * Requests that a verification code be sent and passes the parsed SendCodeResult to the result
 * callback. Parser errors take the base error path, with no retry and no local state.
 */
package com.rensavex.core.api2;

import android.content.Context;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.parser.BaseParser;
import com.rensavex.core.parser.CodeParser;
import com.rensavex.core.parser.ParserCallback;
import com.rensavex.core.bean.SendCodeResult;
import com.rensavex.core.util.SdkLogger;

/**
 * - 功能 - 发送验证码
 */

public class GetCodeApi extends BaseApi<SendCodeResult> {
    private static final String TAG = SdkLogger.makeTag("GetCodeApi");

    public GetCodeApi(Context context, int apiCode, ResultCallback<SendCodeResult> callback) {
        super(context, apiCode, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<SendCodeResult> createParser() {
        return new CodeParser(context, apiCode, new ParserCallback<SendCodeResult>() {
            public void onSuccess(SendCodeResult data) {
                // Qualified so it reaches the outer BaseApi.onSuccess instead of calling this
                // anonymous method again.
                GetCodeApi.this.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                // Forwards the parser's own error code and message unchanged to the callback.
                dispatchError(code, msg);
            }
        });
    }


}
