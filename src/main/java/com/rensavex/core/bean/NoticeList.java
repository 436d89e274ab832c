/*
 * Plain data holder for one notice to pop up: its URL, message id, type and read flag. Each field
 * has a getter and a setter with no logic, and readFlag stays false until it is set.
 */
package com.rensavex.core.bean;

/**
 * 待弹出的消息
 */
public class NoticeList {
    private String url;
    private String msgId;
    private String type;
    private boolean readFlag;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isReadFlag() {
        return readFlag;
    }

    public void setReadFlag(boolean readFlag) {
        this.readFlag = readFlag;
    }
}
