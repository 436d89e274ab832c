/*
 * Builds a PopupData holding a download url and the tips shown before and after it. The values
 * come from the top-level url, tips and aftips fields of a successful response. Error statuses and
 * malformed JSON are reported by BaseParser and never reach this class.
 */
package com.rensavex.core.parser;

import android.content.Context;

import com.rensavex.core.bean.PopupData;
import com.rensavex.core.util.JsonUtil;
import com.rensavex.core.util.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取apk下载地址
 */
public class AppDownloadInfoParser extends BaseParser {
    private static final String TAG = SdkLogger.makeTag("AppDownloadInfoParser");

    public AppDownloadInfoParser(Context context, int requestType, ParserCallback callback) {
        super(context, requestType, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected Object parseBody(JSONObject respBodyJson) throws JSONException {
        return parseDownloadInfo(respBodyJson);
    }

    /**
     * A JSONException thrown here propagates to BaseParser.parse, which reports it as error 2002.
     */
    protected PopupData parseDownloadInfo(JSONObject respBodyJson) throws JSONException {
        PopupData popupData = new PopupData();

        popupData.setUrl(JsonUtil.getString(respBodyJson, "url"));
        popupData.setTips(JsonUtil.getString(respBodyJson, "tips"));
        popupData.setAfterTips(JsonUtil.getString(respBodyJson, "aftips"));

        return popupData;
    }

}
