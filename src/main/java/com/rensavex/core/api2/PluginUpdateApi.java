/*
 * Requests version data for the plugin and hands the parsed PluginUpdateData to the caller. It
 * builds a PluginUpdateParser whose callback sends success to this API's onSuccess and failures to
 * dispatchError. Parse results therefore reach the caller only through BaseApi's notification
 * path.
 */
package com.rensavex.core.api2;

import android.content.Context;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.parser.BaseParser;
import com.rensavex.core.parser.ParserCallback;
import com.rensavex.core.parser.PluginUpdateParser;
import com.rensavex.core.bean.PluginUpdateData;
import com.rensavex.core.util.SdkLogger;

/**
 * 读取软件版本信息
 */
public class PluginUpdateApi extends BaseApi<PluginUpdateData> {
    private static final String TAG = SdkLogger.makeTag("PluginUpdateApi");

    public PluginUpdateApi(Context context, int requestType, ResultCallback<PluginUpdateData> callback) {
        super(context, requestType, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<PluginUpdateData> createParser() {
        // apiCode is passed as the parser's request type, so the parser's log lines carry the same
        // code as this API.
        return new PluginUpdateParser(context, apiCode, new ParserCallback<PluginUpdateData>() {
            @Override
            public void onSuccess(PluginUpdateData result) {
                PluginUpdateApi.this.onSuccess(result);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                dispatchError(errorCode, errorMessage);
            }
        });
    }
}
