/*
 * Builds a NoticeList from a successful message response. The msgurl value is URL-decoded once
 * more, and msgid, type and the read flag are copied alongside it. The read flag is true only when
 * flag equals 1.
 */
package com.rensavex.core.parser;

import android.content.Context;

import com.rensavex.core.bean.NoticeList;
import com.rensavex.core.util.JsonUtil;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.StringUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取消息
 */
public class MessageParser extends BaseParser {
    private static final String TAG = SdkLogger.makeTag("MessageParser");

    public MessageParser(Context context, int requestType, ParserCallback callback) {
        super(context, requestType, callback);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected Object parseBody(JSONObject respBodyJson) throws JSONException {
        return parseMessage(respBodyJson);
    }

    protected NoticeList parseMessage(JSONObject respBodyJson) throws JSONException {
        NoticeList noticeList = new NoticeList();

        // 获取Url、消息ID
        String url = JsonUtil.getString(respBodyJson, "msgurl");
        // BaseParser has already decoded the whole response, so this is a second decode of the
        // url. Example: %253A becomes %3A there and : here. If this decode throws, the
        // once-decoded url is kept.
        if (!StringUtils.isEmpty(url)) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        noticeList.setUrl(url);
        noticeList.setMsgId(JsonUtil.getString(respBodyJson, "msgid"));
        noticeList.setType(JsonUtil.getString(respBodyJson, "type"));
        noticeList.setReadFlag(JsonUtil.getInt(respBodyJson, "flag") == 1);

        return noticeList;
    }

}
