/*
 * Sends the activation request through the shared BaseApi pipeline. On success it stores the
 * returned activation content, and any non-empty link id, in PrefsStore, then passes the data to
 * the caller's callback. A failure resends the last parameter map until three attempts in a row
 * have failed; the third failure reaches the callback and resets the counter. Both request and
 * response use a key derived from the global sign key instead of the base protocol key. The URL
 * carries the app id as a requestid query parameter.
 */
package com.rensavex.core.api2;

import android.content.Context;

import com.rensavex.core.api.ApiConfig;
import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.parser.ActivationParser;
import com.rensavex.core.parser.BaseParser;
import com.rensavex.core.parser.ParserCallback;
import com.rensavex.core.bean.ActivationData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.data.GlobalData;
import com.rensavex.core.helper.PrefsStore;
import com.rensavex.core.util.CryptoUtils;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.StringUtils;

import java.util.Map;

/**
 * - 功能 - 激活相关请求api
 */

public class ActivateApi extends BaseApi {
    private static final String TAG = SdkLogger.makeTag("ActivateApi");

    private int urlIndex;
    /**
     * The last parameter map given to request, kept so dispatchError can resend exactly the same
     * parameters.
     */
    private Map<String, String> map;
    /**
     * Counts failed attempts for the current retry sequence; it is set back to 0 only in the
     * give-up branch of dispatchError.
     */
    private int failCount;

    public ActivateApi(Context context, int apiCode, ResultCallback callback) {
        super(context, apiCode, callback);
        resetUrlIndex();
    }

    /**
     * 重置地址为默认地址
     */
    private void resetUrlIndex() {
        urlIndex = 0;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void request(Map map) {
        SdkLogger.debug(TAG, "第" + (failCount + 1) + "次激活");
        // Stored before the base call, because a failure inside super.request calls dispatchError,
        // which retries with this field.
        this.map = map;
        super.request(map);
    }

    @Override
    protected BaseParser<ActivationData> createParser() {
        return new ActivationParser(context, apiCode, new ParserCallback() {
            @Override
            public void onSuccess(Object data) {
                // Inside this anonymous class, overload resolution picks the ActivationData
                // overload just below, not the outer ActivateApi.onSuccess.
                onSuccess((ActivationData) data);
            }

            public void onSuccess(ActivationData data) {
                saveActivation(data);
            }

            @Override
            public void onError(int code, String msg) {
                dispatchError(code, msg);
            }
        });
    }

    @Override
    protected void onSuccess(Object data) {
        // Routes every success through saveActivation so the values are persisted before the
        // callback runs.
        saveActivation((ActivationData) data);
    }

    /**
     * 持久化存储
     *
     * @param data 激活数据
     */
    protected void saveActivation(ActivationData data) {
        PrefsStore.getInstance(context).putString("activation", data.getContent());
        if (!StringUtils.isEmpty(data.getLinkId())) {
            PrefsStore.getInstance(context).putString("link_id", data.getLinkId());
        }
        // Calls the base implementation directly; calling onSuccess here would re-enter the
        // override above and loop forever.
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
        // Example: the first failure makes failCount 1 and the second makes it 2, and both resend.
        // The third makes it 3, fails this test, resets the counter and reports the error. Each
        // retry is a nested call made directly from here.
        if (failCount < 3) {
            SdkLogger.error(TAG, "第%d次激活失败, code=%d, msg=%s", failCount, code, msg);
            request(map);
        } else {
            SdkLogger.error(TAG, "第%d次激活失败,不再尝试, code=%d, msg=%s", failCount, code, msg);
            failCount = 0;
            super.dispatchError(code, msg);
        }
    }

    @Override
    protected String getKey() {
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        // BaseApi uses this same key to encrypt the parameters and to decrypt the response.
        return CryptoUtils.generateKey(data.getSignKey());
    }

    @Override
    protected String getUrl() {
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        String url = buildActivateUrl(urlIndex);
        // The result is the activation URL followed by "?requestid=" and the app id from
        // GlobalData.
        return url + "?requestid=" + data.getAppId(); // 拼接应用id
    }

    private String buildActivateUrl(int index) {
        boolean isDebug = DataManager.getInstance().getGlobalData(context).isDebug();
        return ApiConfig.getActivationUrl(context, isDebug, false);
    }
}
