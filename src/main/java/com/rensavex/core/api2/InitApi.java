/*
 * Performs initialisation. It stores the returned InitData in GlobalData and the cache, applies
 * its log flag, saves any link id, and records which of two init URLs to start with next time. Up
 * to three attempts in a row are made, switching between URL index 0 and 1 after each failure.
 * After the third failure the error goes to the callback and the counter resets. Each resolved URL
 * is cached in GlobalData before it is requested. The key is derived from the sign key, because
 * the base key would read InitData, which is what this request stores.
 */
package com.rensavex.core.api2;

import android.content.Context;

import com.rensavex.core.api.ApiConfig;
import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.parser.BaseParser;
import com.rensavex.core.parser.InitParser;
import com.rensavex.core.parser.ParserCallback;
import com.rensavex.core.bean.InitData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.data.GlobalData;
import com.rensavex.core.helper.PrefsStore;
import com.rensavex.core.util.CryptoUtils;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.StringUtils;

import java.util.Map;

/**
 * - 功能 - 初始化相关请求api
 */

public class InitApi extends BaseApi {
    private static final String TAG = SdkLogger.makeTag("InitApi");

    private int urlIndex;
    private Map<String, String> map;
    private int failCount;

    public InitApi(Context context, int apiCode, ResultCallback callback) {
        super(context, apiCode, callback);
        initUrlIndex();
    }

    private void initUrlIndex() {
        // Starts from the index saved by the last successful init, or 0 if none was saved.
        urlIndex = PrefsStore.getInstance(context).getInt("init_url_index", 0);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void request(Map map) {
        SdkLogger.debug(TAG, "第" + (failCount + 1) + "次初始化");
        // Saved so dispatchError can resend the same parameters on the next URL.
        this.map = map;
        super.request(map);
    }

    @Override
    protected BaseParser<InitData> createParser() {
        return new InitParser(context, apiCode, new ParserCallback() {

            @Override
            public void onSuccess(Object data) {
                // Inside this anonymous class this resolves to the InitData overload below.
                onSuccess((InitData) data);
            }

            public void onSuccess(InitData data) {
                saveInitData(data);
            }

            @Override
            public void onError(int code, String msg) {
                dispatchError(code, msg);
            }
        });
    }

    @Override
    protected void onSuccess(Object data) {
        // Routes every success through saveInitData so the data is stored before the callback
        // runs.
        saveInitData((InitData) data);
    }

    /**
     * 持久化存储
     *
     * @param data 初始化数据
     */
    protected void saveInitData(InitData data) {
        // The server's log flag is applied first, so logging from the rest of the flow follows it.
        SdkLogger.setLogFlag(data.getLogFlag());
        DataManager.getInstance().getGlobalData(context).setInitData(data);
        DataManager.getInstance().saveCache(context);
        if (!StringUtils.isEmpty(data.getLinkId())) {
            PrefsStore.getInstance(context).putString("link_id", data.getLinkId());
        }
        // A flag of 2 stores index 1 and any other value stores 0. The saved index is read only
        // when a new InitApi is constructed, so the current instance is unaffected.
        PrefsStore.getInstance(context).putInt("init_url_index", data.getInitUrlValidFlag() == 2 ? 1 : 0);
        // Calls the base implementation directly; calling onSuccess would loop back into the
        // override.
        super.onSuccess(data);
    }

    /**
     * 返回错误信息
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    @Override
    protected void dispatchError(int code, String msg) {
        failCount++;
        // Example starting from index 0: attempt 1 uses 0 and fails, switching to 1; attempt 2
        // uses 1 and fails, switching to 0. Attempt 3 uses 0, and if it fails the error is
        // reported.
        if (failCount < 3) {
            SdkLogger.error(TAG, "第%d次初始化失败, code=%d, msg=%s", failCount, code, msg);
            switchUrlIndex();
            request(map);
        } else {
            SdkLogger.error(TAG, "第%d次初始化失败,不再尝试, code=%d, msg=%s", failCount, code, msg);
            failCount = 0;
            super.dispatchError(code, msg);
        }
    }

    @Override
    protected String getUrl() {
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        String url = buildInitUrl(urlIndex);
        // Runs on every attempt, retries included, so GlobalData always holds the last URL tried.
        data.setInitUrl(url);
        DataManager.getInstance().saveCache(context); // 缓存地址
        return url + "?requestid=" + data.getAppId(); // 拼接appId
    }

    @Override
    protected String getKey() {
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        return CryptoUtils.generateKey(data.getSignKey());
    }

    private String buildInitUrl(int index) {
        boolean isDebug = DataManager.getInstance().getGlobalData(context).isDebug();
        // Index 1 asks ApiConfig for the alternate init URL; any other index asks for the primary
        // one.
        return ApiConfig.getInitUrl(context, isDebug, index == 1);
    }

    private void switchUrlIndex() {
        urlIndex++;
        // Wraps the index so it alternates 0, 1, 0.
        if (urlIndex > 1) {
            urlIndex = 0;
        }
    }
}
