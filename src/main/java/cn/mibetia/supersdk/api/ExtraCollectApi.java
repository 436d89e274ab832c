/*
 * Sends the parameter map with BaseApi's default URL, key, IV and AES setting, and turns the reply
 * into a CollectResult through ExtraCollectParser, which is built with an
 * ExtraCollectApiResultCallback wrapping this object.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.CollectResult;
import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.util.LogUtil;
import cn.mibetia.supersdk.parser.ExtraCollectParser;

public class ExtraCollectApi extends BaseApi<CollectResult> {

    private static final String TAG = LogUtil.makeLogTag("ExtraCollectApi");

    public ExtraCollectApi(Context context, int apiId, ApiCallback<CollectResult> callback) {
        super(context, apiId, callback);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected BaseParser<CollectResult> getParser() {
        return new ExtraCollectParser(context, apiId, new ExtraCollectApiResultCallback(this));
    }
}
