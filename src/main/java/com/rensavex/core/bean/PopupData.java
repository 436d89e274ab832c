/*
 * Describes a companion app download: the URL, the tips shown before and after downloading, the
 * expected size, the local file and whether the download finished.
 */
package com.rensavex.core.bean;

import java.io.File;

/**
 * 伴生应用下载信息
 */
public class PopupData {
    private String url;
    private String message;
    private String sign;
    private long size;
    private File file;
    private boolean downloaded;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 下载提示（tips）
     */
    public String getMessage() {
        return message;
    }

    /**
     * Stores the value in message, which getMessage returns.
     */
    public void setTips(String tips) {
        this.message = tips;
    }

    /**
     * 下载后的提示（aftips）
     */
    public String getSign() {
        return sign;
    }

    /**
     * Stores the value in sign, so getSign returns the after-download tips.
     */
    public void setAfterTips(String afterTips) {
        this.sign = afterTips;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
