/*
 * Single-attempt request that uses BaseApi's defaults for URL, AES setting, key and IV;
 * CodeParser, built with a GetCodeApiResultCallback wrapping this object, turns the decrypted
 * reply into GetCodeData.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.GetCodeData;
import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.util.LogUtil;
import cn.mibetia.supersdk.parser.CodeParser;

public class GetCodeApi extends BaseApi<GetCodeData> {
    private static final String TAG = LogUtil.makeLogTag("GetCodeApi");

    public GetCodeApi(Context context, int apiId, ApiCallback<GetCodeData> callback) {
        super(context, apiId, callback);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected BaseParser<GetCodeData> getParser() {
        return new CodeParser(context, apiId, new GetCodeApiResultCallback(this));
    }

}
