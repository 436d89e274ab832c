/*
 * Sends a request to the URL configured for apiId with the default encryption and parses the reply
 * with UserParser into ConvertUserData; everything else, including error codes and callback
 * delivery, is BaseApi's unchanged.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.ConvertUserData;
import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.util.LogUtil;
import cn.mibetia.supersdk.parser.UserParser;

public class ConvertUserApi extends BaseApi<ConvertUserData> {

    private static final String TAG = LogUtil.makeLogTag("ConvertUserApi");

    public ConvertUserApi(Context context, int apiId, ApiCallback<ConvertUserData> callback) {
        super(context, apiId, callback);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected BaseParser<ConvertUserData> getParser() {
        return new UserParser(context, apiId, new ConvertUserApiResultCallback(this));
    }
}
