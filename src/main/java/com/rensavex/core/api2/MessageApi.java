/*
 * Fetches the message centre's notice list and forwards the parsed NoticeList to the callback
 * unchanged. Errors take the base path, with no retry or caching.
 */
package com.rensavex.core.api2;

import android.content.Context;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.parser.BaseParser;
import com.rensavex.core.parser.MessageParser;
import com.rensavex.core.parser.ParserCallback;
import com.rensavex.core.bean.NoticeList;
import com.rensavex.core.util.SdkLogger;

/**
 *  -功能- 获取消息中心的消息列表
 */

public class MessageApi extends BaseApi<NoticeList> {
    private static final String TAG = SdkLogger.makeTag("MessageApi");

    public MessageApi(Context context, int apiCode, ResultCallback<NoticeList> callback) {
        super(context, apiCode, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<NoticeList> createParser() {
        return new MessageParser(context, apiCode, new ParserCallback<NoticeList>() {
            @Override
            public void onSuccess(NoticeList data) {
                // Qualified to reach the outer BaseApi.onSuccess instead of recursing into this
                // method.
                MessageApi.this.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                // Forwards the parser's own code and message, not a message looked up by code.
                dispatchError(code, msg);
            }
        });
    }
}
