/*
 * Calls an endpoint whose reply carries no data: the map is sent with BaseApi's defaults, and
 * CommonParser, given a CommonApiResultCallback that wraps this object, handles the reply, with a
 * Void result type.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.util.LogUtil;
import cn.mibetia.supersdk.parser.CommonParser;

public class CommonApi extends BaseApi<Void> {

    private static final String TAG = LogUtil.makeLogTag("CommonApi");

    public CommonApi(Context context, int apiId, ApiCallback<Void> callback) {
        super(context, apiId, callback);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected BaseParser<Void> getParser() {
        return new CommonParser(context, apiId, new CommonApiResultCallback(this));
    }
}
