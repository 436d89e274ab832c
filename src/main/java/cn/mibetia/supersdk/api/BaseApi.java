/*
 * Base for each API call: it checks connectivity, turns the parameter map into an encrypted body,
 * posts it to the URL from getUrl, decrypts the reply and hands it to the parser from getParser.
 * Subclasses override the URL, keys, cipher choice and the onSuccess and onError hooks. Every
 * failure found here goes through notifyError, which looks up a message for a result code and
 * calls onError, so overriding onError catches all of them.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;
import android.text.TextUtils;

import cn.mibetia.supersdk.callback.ApiConfig;
import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.code.ResultCodes;
import cn.mibetia.supersdk.core2.AppUtils;
import cn.mibetia.supersdk.core2.DataManager;
import cn.mibetia.supersdk.util.AesCipher;
import cn.mibetia.supersdk.util.DesCipher;
import cn.mibetia.supersdk.util.LogUtil;
import cn.mibetia.supersdk.util.Md5Utils;
import cn.mibetia.supersdk.util.NetworkUtils;
import cn.mibetia.supersdk.util.http.HttpClient;
import cn.mibetia.supersdk.util.http.HttpRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class BaseApi<T> {
    protected ApiCallback<T> callback;

    protected Context context;

    protected int apiId;

    public BaseApi(Context context, int apiId, ApiCallback<T> callback) {
        // A null context falls back to AppUtils.getContext(); only the application context is
        // kept, so no activity reference is held.
        this.context = (context != null ? context : AppUtils.getContext()).getApplicationContext();
        this.callback = callback;
        this.apiId = apiId;
    }

    /**
     * Codes used here: 2000 no network, 2001 IO failure during execute, 1000 empty decrypted
     * reply, 2003 any other exception. Success is not reported by this method; parseResponse hands
     * the text to the parser.
     */
    public void request(final Map<String, String> map) {
        if (!isNetworkAvailable()) {
            notifyError(2000);
            return;
        }

        try {
            String body = buildBody(map);
            String url = getUrl();
            LogUtil.i(getLogTag(), apiId + ": url: %s", url);
            HttpRequest request = createRequest(body, url);

            String resString = null;
            try {
                resString = HttpClient.execute(request);
                // The reply is decrypted with getIv(), not getEncryptKey(). A decryption failure
                // does not throw: decrypt returns "", which the empty check below turns into code
                // 1000.
                resString = decrypt(resString, getIv());
            } catch (IOException e) {
                LogUtil.w(getLogTag(), apiId + ": onResponse error ", e);
                notifyError(2001);
                return;
            }

            if (TextUtils.isEmpty(resString)) {
                notifyError(1000);
                return;
            }

            parseResponse(resString);
        } catch (Exception e) {
            LogUtil.w(getLogTag(), apiId + ": request error ", e);
            notifyError(2003);
        }
    }

    protected HttpRequest createRequest(String body, String url) {
        return new HttpRequest(url, body);
    }

    protected void parseResponse(String result) {
        // A new parser is created for each response through getParser.
        getParser().parse(result);
    }

    protected void onSuccess(T data) {
        if (null != callback) {
            callback.onSuccess(data);
        }
    }

    protected void notifyError(int errorCode) {
        onError(errorCode, ResultCodes.getErrorMessage(context, errorCode));
    }

    protected void onError(int errorCode, String errorMessage) {
        if (null != callback) {
            // A null or empty message is replaced by the text looked up for the code.
            if (null == errorMessage || TextUtils.isEmpty(errorMessage)) {
                errorMessage = ResultCodes.getErrorMessage(context, errorCode);
            }
            callback.onError(errorCode, errorMessage);
        }
    }

    protected String buildBody(Map<String, String> map) throws UnsupportedEncodingException {
        String queryString = toQueryString(map);
        LogUtil.i(getLogTag(), apiId + ": Before : %s", queryString);
        // The plain query string is logged before encryption, the encrypted form after it.
        String encryptedBody = encrypt(queryString, getEncryptKey());
        LogUtil.d(getLogTag(), apiId + ": After : %s", encryptedBody);
        return encryptedBody;
    }

    protected abstract String getLogTag();

    protected abstract BaseParser<T> getParser();

    /**
     * Subclasses return false to encrypt with DesCipher instead; decrypt uses DesCipher in both
     * cases.
     */
    protected boolean isAesEnabled() {
        return true;
    }

    protected String getUrl() {
        return ApiConfig.getServerUrl(context, apiId);
    }

    protected String getEncryptKey() {
        return DataManager.getInstance().getGlobalData(context).getKeyConfig().getEncryptKey();
    }

    protected String getIv() {
        // Default IV: characters 16 to 31 of the MD5 string of the init data's key source.
        return Md5Utils.md5(DataManager.getInstance().getInitData(context).getKeySource()).substring(16, 32);
    }

    /**
     * Example: {a="x y", b=""} becomes "a=x+y&b=" in the map's iteration order; keys are not
     * encoded, and a null or empty value leaves just "key=".
     */
    protected String toQueryString(Map<String, String> map) throws UnsupportedEncodingException {
        if (map == null || map.isEmpty()) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                sb.append(entry.getKey()).append("=");
                if (!TextUtils.isEmpty(entry.getValue())) {
                    sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
                sb.append("&");
            }

            // Drops the trailing "&" left by the loop.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }
    }

    /**
     * On failure it logs and returns "", so the request then goes out with an empty body.
     */
    protected String encrypt(String content, String key) {
        try {
            if (isAesEnabled()) {
                return AesCipher.encrypt(content, key);
            } else {
                return DesCipher.encrypt(content, key);
            }
        } catch (Exception e) {
            LogUtil.w(getLogTag(), apiId + ": enc error: ", e);
        }
        return "";
    }

    protected String decrypt(String content, String key) {
        try {
            return DesCipher.decrypt(content, key);
        } catch (Exception e) {
            LogUtil.w(getLogTag(), apiId + ": dec error: src=" + content, e);
        }
        return "";
    }

    protected boolean isNetworkAvailable() {
        return NetworkUtils.isConnected(context);
    }

    protected boolean checkAppState() {
        return AppUtils.checkAppState();
    }
}
