/*
 * Defines the request pipeline shared by the API classes: check the network, URL-encode and
 * encrypt the parameters, resolve the URL and run the HTTP call. It then decrypts the response and
 * hands any non-empty text to a parser created for that response. Subclasses supply the log tag
 * and the parser, and may override the URL, the key, request construction and the success and
 * error hooks. One getKey() value both encrypts the request and decrypts the response. Failures
 * inside the pipeline become fixed codes whose messages come from ErrorMessages: 2000 with no
 * network, 2001 on IOException, 1000 on an empty result and 2003 on any other exception.
 */
package com.rensavex.core.api2;

import android.content.Context;

import com.rensavex.core.api.ApiConfig;
import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.parser.BaseParser;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.data.GlobalData;
import com.rensavex.core.error.ErrorMessages;
import com.rensavex.core.util.CryptoUtil;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.NetworkUtils;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.util.http.HttpRequest;
import com.rensavex.core.util.http.HttpUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * - 功能 - 请求接口数据的基类
 */

public abstract class BaseApi<T> {

    protected Context context;

    protected int apiCode;

    protected ResultCallback<T> callback;

    public BaseApi(Context context, int apiCode, ResultCallback<T> callback) {
        // Keeps the application context, so an API object that outlives a screen does not hold on
        // to an Activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.apiCode = apiCode;
    }

    protected abstract String getTag();

    /**
     * 请求接口基本逻辑
     *
     * @param paramsMap API请求参数
     */
    public void request(Map<String, String> paramsMap) {
        // With no network the request stops with code 2000 before any parameters are built or
        // encrypted.
        if (!isNetworkAvailable()) {
            onErrorCode(2000);
            return;
        }
        try {
            // 参数拼接
            String params = buildParams(paramsMap);
            // 地址构建
            String url = getUrl();
            // 请求数据
            SdkLogger.info(getTag(), apiCode + ": url: %s", url);
            // createRequest is a hook that lets a subclass build a different HttpRequest for the
            // same URL and parameters.
            HttpRequest request = createRequest(url, params);
            String result;
            try {
                String data = HttpUtils.execute(request);// 网络请求
                // decrypt returns "" instead of throwing, so a response that fails to decrypt ends
                // in the empty-result branch (1000), not in 2001.
                result = decrypt(data, getKey());// 返回值解密
            } catch (IOException e) {
                SdkLogger.error(getTag(), apiCode + ": onResponse error ", e);
                // Only an IOException from this inner block maps to 2001.
                onErrorCode(2001);
                return;
            }
            // 返回值为空
            if (StringUtils.isEmpty(result)) {
                // This also catches the "" that decrypt returns on failure.
                onErrorCode(1000);
                return;
            }
            // 解析返回值(交由后续处理)
            parseResult(result);
        } catch (Exception e) {
            SdkLogger.error(getTag(), apiCode + ": request error ", e);
            // Any other exception ends here as 2003. That includes exceptions from buildParams,
            // getUrl, the parser, and subclass success handlers that run inside parseResult.
            onErrorCode(2003);
        }
    }

    protected HttpRequest createRequest(String url, String params) {
        return new HttpRequest(url, params);
    }

    /**
     * 解析返回值(默认处理)
     */
    protected void parseResult(String result) {
        // A new parser is created for each response, so no parser state is shared between
        // requests.
        BaseParser<T> parser = createParser();
        parser.parse(result);
    }

    /**
     * 创建返回值解析类
     */
    protected abstract BaseParser<T> createParser();

    /**
     * 返回成功结果
     */
    protected void onSuccess(T data) {
        // Reads the field once into a local, so the null check and the call use the same
        // reference.
        ResultCallback<T> callback = this.callback;
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    /**
     * 根据错误码返回错误信息
     */
    protected void onErrorCode(int code) {
        dispatchError(code, ErrorMessages.getErrorMessage(context, code));
    }

    /**
     * 返回错误信息
     */
    protected void dispatchError(int code, String msg) {
        ResultCallback<T> callback = this.callback;
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    /**
     * 请求之前组建参数,拼接和加密
     *
     * @param paramsMap map参数
     * @return 最终参数String
     * @throws UnsupportedEncodingException
     */
    protected String buildParams(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        String data = encodeParams(paramsMap);
        SdkLogger.info(getTag(), apiCode + ": Before Enc: %s", data);
        // encrypt returns "" on failure, so the request is then sent with empty parameters instead
        // of failing here.
        data = encrypt(data, getKey());
        SdkLogger.verbose(getTag(), apiCode + ": After Enc: %s", data);
        return data;
    }

    /**
     * 获取对应urlID的请求地址
     *
     * @return URL
     */
    protected String getUrl() {
        // Looks up the default URL by apiCode; InitApi and ActivateApi override this.
        return ApiConfig.getValueByCode(context, apiCode);
    }

    /**
     * 获取密钥
     *
     * @return 密钥
     */
    protected String getKey() {
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        // The default key needs InitData to be stored in GlobalData; if it is missing, the
        // resulting exception is caught in request and reported as 2003.
        return data.getInitData().getProtocolKey();
    }

    /**
     * 根据参数拼接请求参数串, 参数值使用URLEncoder编码
     *
     * @param paramsMap map参数
     * @return 最终参数String
     * @throws UnsupportedEncodingException
     */
    protected String encodeParams(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        // A null or empty map gives "", which is still passed through encrypt.
        if (paramsMap == null || paramsMap.isEmpty()) {
            return "";
        }
        StringBuilder params = new StringBuilder();
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            // Keys are appended as they are, and only values are URL-encoded. Example: {a="x y",
            // b=""} gives "a=x+y&b=", in the map's iteration order.
            params.append(entry.getKey()).append("=");
            // 需要对param的数值 使用 URLEncoder编码
            if (!StringUtils.isEmpty(entry.getValue())) {
                params.append(URLEncoder.encode(entry.getValue(), "UTF-8"));//UTF-8
            }
            params.append("&");
        }
        if (params.length() > 0) {
            // Removes the trailing "&" added after the last pair.
            params.deleteCharAt(params.length() - 1);
        }
        return params.toString();
    }

    /**
     * 加密
     *
     * @param value 原数值
     * @param key   密钥
     * @return 结果
     */
    protected String encrypt(String value, String key) {
        try {
            return CryptoUtil.encrypt(value, key);
        } catch (Exception e) {
            SdkLogger.error(getTag(), apiCode + ": enc error: ", e);
        }
        return "";
    }

    /**
     * 解密
     *
     * @param value 原数值
     * @param key   密钥
     * @return 结果
     */
    protected String decrypt(String value, String key) {
        try {
            return CryptoUtil.decrypt(value, key);
        } catch (Exception e) {
            SdkLogger.error(getTag(), apiCode + ": dec error: " + "src: " + value, e);
        }
        return "";
    }

    protected boolean isNetworkAvailable() {
        return NetworkUtils.isAvailable(context);
    }

}
