/*
 * Sends the activation request and, on failure, retries by switching between two endpoint URLs.
 * request keeps the parameter map so onError can send it again. Each failure raises retryCount and
 * flips retryIndex between 0 and 1, and getUrl uses that index to pick the URL. After the third
 * failure the counter resets and the error reaches the callback. A successful response is written
 * to shared preferences before the callback is told.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.ActivateData;
import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.util.LogUtil;

import java.util.Map;
import android.content.SharedPreferences;
import android.text.TextUtils;
import cn.mibetia.supersdk.callback.ApiConfig;
import cn.mibetia.supersdk.core2.DataManager;
import cn.mibetia.supersdk.parser.ActivationParser;
import cn.mibetia.supersdk.util.Md5Utils;

public class ActivateApi extends BaseApi<ActivateData> {

    private static final String TAG = LogUtil.makeLogTag("ActivateApi");

    /**
     * Preference file name shared with InitApi, which keeps its saved URL index in the same file.
     */
    static final String PREFS = "super_sdk";

    /**
     * Failures counted across retries of one call chain; set back to zero only when the error is
     * finally passed on.
     */
    private int retryCount;
    private int retryIndex;
    private Map<String, String> map;

    public ActivateApi(Context context, int apiId, ApiCallback<ActivateData> callback) {
        super(context, apiId, callback);
        init();
    }

    private void init() {
        retryIndex = 0;
    }

    /**
     * Index 0 selects the ApiConfig.buildSignature URL and any other index the buildHeaders URL,
     * both built with the current debug flag.
     */
    private String getUrlAt(int index) {
        boolean debug = DataManager.getInstance().getGlobalData(context).isDebug();
        return index == 0 ? ApiConfig.buildSignature(context, debug, false) : ApiConfig.buildHeaders(context, debug, false);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected BaseParser<ActivateData> getParser() {
        return new ActivationParser(context, apiId, new ActivateApiResultCallback(this));
    }

    @Override
    protected boolean isAesEnabled() {
        return false;
    }

    @Override
    protected String getEncryptKey() {
        // Key is characters 16 to 31 of the MD5 string of the sign key, so 16 characters; getIv
        // returns the same value, so one string serves as both key and IV.
        return Md5Utils.md5(DataManager.getInstance().getGlobalData(context).getSignKey()).substring(16, 32);
    }

    @Override
    protected String getIv() {
        return getEncryptKey();
    }

    @Override
    protected void onError(int errorCode, String errorMessage) {
        // Trace: the first failure makes retryCount 1 and retries on the other URL, the second
        // makes it 2 and retries on the first URL again, and the third makes it 3 and hands the
        // error to the callback, giving three attempts in all.
        retryCount++;
        if (retryCount < 3) {
            LogUtil.w(TAG, "activate fail " + retryCount + ": " + errorCode + " " + errorMessage);
            retryIndex = retryIndex == 0 ? 1 : 0;
            request(map);
        } else {
            retryCount = 0;
            super.onError(errorCode, errorMessage);
        }
    }

    @Override
    protected void onSuccess(ActivateData data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString("activation", data.getContent());
        // link_id is only written when present, so a value stored earlier survives a response that
        // has none.
        if (!TextUtils.isEmpty(data.getLinkId())) {
            editor.putString("link_id", data.getLinkId());
        }
        editor.apply();
        super.onSuccess(data);
    }

    @Override
    public void request(Map<String, String> map) {
        LogUtil.d(TAG, "activate attempt " + (retryCount + 1));
        // The map is kept so onError can replay the same parameters.
        this.map = map;
        super.request(map);
    }

    @Override
    protected String getUrl() {
        return getUrlAt(retryIndex) + "?requestid=" + DataManager.getInstance().getGlobalData(context).getAppId();
    }

}
