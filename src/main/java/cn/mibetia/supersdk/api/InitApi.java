/*
 * Fetches init data, alternating between two URLs on failure and remembering which one last
 * worked. The starting index comes from shared preferences; each failure flips it and resends the
 * stored map, and after three failed attempts the error goes to the callback. On success the data
 * is put into the global data and flushed, and the working index is saved for the next run. Like
 * ActivateApi it encrypts with DES and a key taken from the sign key.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.util.LogUtil;

import java.util.Map;
import cn.mibetia.supersdk.callback.ApiConfig;
import cn.mibetia.supersdk.core2.DataManager;
import cn.mibetia.supersdk.bean.GlobalData;
import cn.mibetia.supersdk.parser.InitParser;
import cn.mibetia.supersdk.util.Md5Utils;

public class InitApi extends BaseApi<InitData> {

    private static final String TAG = LogUtil.makeLogTag("InitApi");

    private int retryCount;
    private int retryIndex;
    private Map<String, String> map;

    public InitApi(Context context, int apiId, ApiCallback<InitData> callback) {
        super(context, apiId, callback);
        init();
    }

    private void init() {
        // Starts from the index saved after the last success, or 0 if none, so a URL that worked
        // before is tried first.
        retryIndex = context.getSharedPreferences(ActivateApi.PREFS, Context.MODE_PRIVATE).getInt("init_url_index", 0);
    }

    private void prepare() {
        retryIndex = retryIndex == 0 ? 1 : 0;
    }

    private String getUrlAt(int index) {
        boolean debug = DataManager.getInstance().getGlobalData(context).isDebug();
        return index == 0 ? ApiConfig.buildSignature(context, debug, false) : ApiConfig.buildHeaders(context, debug, false);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected BaseParser<InitData> getParser() {
        return new InitParser(context, apiId, new InitApiResultCallback(this));
    }

    @Override
    protected boolean isAesEnabled() {
        return false;
    }

    @Override
    protected String getEncryptKey() {
        // Same derivation as ActivateApi: characters 16 to 31 of the MD5 string of the sign key,
        // used as both key and IV.
        return Md5Utils.md5(DataManager.getInstance().getGlobalData(context).getSignKey()).substring(16, 32);
    }

    @Override
    protected String getIv() {
        return getEncryptKey();
    }

    @Override
    protected void onError(int errorCode, String errorMessage) {
        // Example with saved index 1: attempt 1 uses URL 1 and fails, attempt 2 uses URL 0 and
        // fails, attempt 3 uses URL 1 and fails, and then the error is delivered.
        retryCount++;
        if (retryCount < 3) {
            LogUtil.w(TAG, "init fail " + retryCount + ": " + errorCode + " " + errorMessage);
            prepare();
            request(map);
        } else {
            retryCount = 0;
            super.onError(errorCode, errorMessage);
        }
    }

    @Override
    protected void onSuccess(InitData data) {
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        globalData.setInitData(data);
        DataManager.getInstance().flushData(context);
        // Saves the index that produced this success so the next init starts there.
        context.getSharedPreferences(ActivateApi.PREFS, Context.MODE_PRIVATE).edit()
                .putInt("init_url_index", retryIndex).apply();
        super.onSuccess(data);
    }

    @Override
    public void request(Map<String, String> map) {
        LogUtil.d(TAG, "init attempt " + (retryCount + 1));
        this.map = map;
        super.request(map);
    }

    @Override
    protected String getUrl() {
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        String url = getUrlAt(retryIndex);
        // The chosen base URL, without the query, is recorded in the global data before the
        // request is sent.
        globalData.setInitUrl(url);
        return url + "?requestid=" + globalData.getAppId();
    }

}
