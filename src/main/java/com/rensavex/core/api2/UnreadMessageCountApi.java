package com.rensavex.core.api2;

import android.content.Context;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.parser.BaseParser;
import com.rensavex.core.parser.ParserCallback;
import com.rensavex.core.parser.UnreadMessageCountParser;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.util.SdkLogger;

public class UnreadMessageCountApi extends BaseApi<Integer> {
    private static final String TAG = SdkLogger.makeTag("UnreadMessageCountApiHe");

    public UnreadMessageCountApi(Context context, int requestType, ResultCallback<Integer> callback) {
        super(context, requestType, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<Integer> createParser() {
        return new UnreadMessageCountParser(context, apiCode, new ParserCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                // The qualifier is required: an unqualified onSuccess would call this anonymous
                // callback's own method and recurse.
                UnreadMessageCountApi.this.onSuccess(count);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                dispatchError(errorCode, errorMessage);
            }
        });
    }

    /**
     * Stores the count on the cached user data and persists it before super.onSuccess, so
     * listeners already see the saved count.
     */
    @Override
    protected void onSuccess(Integer count) {
        DataManager.getInstance().getUserData(context).setMsgNum(count);
        DataManager.getInstance().saveCache(context);

        super.onSuccess(count);
    }
}
