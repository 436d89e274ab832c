/*
 * Fetches payment records, parsed into a ChannelList, and forwards them to the callback unchanged.
 * Errors take the base path with no local state.
 */
package com.rensavex.core.api2;

import android.content.Context;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.parser.BaseParser;
import com.rensavex.core.parser.ParserCallback;
import com.rensavex.core.parser.PayRecordParser;
import com.rensavex.core.bean.ChannelList;
import com.rensavex.core.util.SdkLogger;

/**
 *  - 功能 - 支付记录请求api
 */
public class PayRecordApi extends BaseApi<ChannelList> {
    private static final String TAG = SdkLogger.makeTag("PayRecordApi");
    
    public PayRecordApi(Context context, int apiCode, ResultCallback<ChannelList> callback) {
        super(context, apiCode, callback);
    }
    
    @Override
    protected String getTag() {
        return TAG;
    }
    
    @Override
    protected BaseParser<ChannelList> createParser() {
        return new PayRecordParser(context, apiCode, new ParserCallback() {
            @Override
            public void onSuccess(Object data) {
                // The raw callback hands over an Object. This cast relies on PayRecordParser
                // producing a ChannelList, and the call resolves to the overload below.
                onSuccess((ChannelList)data);
            }
    
            public void onSuccess(ChannelList data) {
                // Qualified to reach the outer BaseApi.onSuccess, which calls the callback only
                // when one was supplied.
                PayRecordApi.this.onSuccess(data);
            }
        
            @Override
            public void onError(int code, String msg) {
                // Parser errors keep their own code and message.
                dispatchError(code, msg);
            }
        });
    }
    
}
